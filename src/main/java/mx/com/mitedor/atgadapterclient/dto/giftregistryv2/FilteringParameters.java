package mx.com.mitedor.atgadapterclient.dto.giftregistryv2;

public class FilteringParameters {
}
