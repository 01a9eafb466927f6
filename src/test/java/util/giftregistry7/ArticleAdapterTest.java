package util.giftregistry7;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.giftregistry4.RegistryArticle;

/** The articles of a predetermined list, shown again on the list it already holds. */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdapterTest {

    @Test
    public void theListItAlreadyHoldsKeepsItsArticles() {
        List<RegistryArticle> articles = new ArrayList<>(Arrays.asList(new RegistryArticle(), new RegistryArticle(), new RegistryArticle()));
        ArticleAdapter adapter = new ArticleAdapter(articles);
        adapter.replaceItems(articles);
        assertEquals(3, adapter.getItemCount());
    }
}
