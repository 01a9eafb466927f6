package mx.com.mitedor.atgadapterclient.params.browse;

public class UserReviewParams {
}
