package mx.com.mitedor.atgadapterclient.dto.targeters;

public class MenuItem {
}
