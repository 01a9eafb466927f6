/*
 * Converts tracing events in both directions between the message form and the network form. Each
 * method rejects null through Checks, returns its argument unchanged if it already has the target
 * type, and otherwise casts it to the other type and rebuilds it with that type's builder. The
 * rebuild copies the message id and both size fields, and it maps the direction.
 */
package util.event;

import util.check.Checks;
import util.tracing.Event2;
import util.tracing.MessageEvent;
import util.tracing.NetworkEvent;

public final class EventConverter {

    /**
     * 读取 网络事件，组装成 消息收发事件
     */
    public static MessageEvent toMessageEvent(Event2 networkEvent) {
        Checks.checkNotNull(networkEvent, "event");


        //如果是 消息事件，直接转换
        if (networkEvent instanceof MessageEvent) {
            return (MessageEvent) networkEvent;
        } else {
            //如果是 网络事件，则需要转换
            NetworkEvent event = (NetworkEvent) networkEvent;

            // Only RECV becomes RECEIVED, and any other network type becomes SENT. An Event2 that
            // is neither of the two types fails at the cast above with ClassCastException.
            return MessageEvent
                    .builder(event.getType() == NetworkEvent.Type.RECV ?
                                    MessageEvent.Type.RECEIVED : MessageEvent.Type.SENT,
                            event.getMessageId())
                    .setUncompressedMessageSize(event.getUncompressedMessageSize())
                    .setCompressedMessageSize(event.getCompressedMessageSize())
                    .build();
        }
    }


    /**
     * 读取 消息收发 事件，组装成 网络事件
     */
    public static NetworkEvent toNetworkEvent(Event2 messageEvent) {
        Checks.checkNotNull(messageEvent, "event");

        if (messageEvent instanceof NetworkEvent) {
            return (NetworkEvent) messageEvent;
        }  else {
            MessageEvent event = (MessageEvent) messageEvent;


            // This is the reverse mapping: RECEIVED becomes RECV, and any other message type
            // becomes SENT, with the id and sizes copied unchanged.
            return NetworkEvent
                    .builder(event.getType() == MessageEvent.Type.RECEIVED ? NetworkEvent.Type.RECV : NetworkEvent.Type.SENT,
                            event.getMessageId())
                    .setUncompressedMessageSize(event.getUncompressedMessageSize())
                    .setCompressedMessageSize(event.getCompressedMessageSize())
                    .build();
        }
    }


}
