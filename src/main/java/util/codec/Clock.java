/*
 * Supplies the current time as a long by delegating to KeyUtil.currentTime.
 */
package util.codec;

import util.secure.KeyUtil;

public class Clock
{

    public long getTime()
    {
        return KeyUtil.currentTime();
    }

}
