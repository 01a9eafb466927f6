/*
 * Holds a search hint and query, both empty by default; only the query has a setter.
 */
package util.typeahead;

public class SearchQuery {
    private String hint   = "";
    private String query  = "";

    public void setQuery(String query){
        this.query = query;
    }
}
