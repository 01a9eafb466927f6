package mx.com.mitedor.atgadapterclient.params.credit;

public class CardDetails {
}
