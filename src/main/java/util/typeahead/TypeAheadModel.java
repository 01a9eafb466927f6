/*
 * Holds the type-ahead suggestions for the current query and serves them as rows by position.
 * setSuggestions resets the lists, and distribute then either collects everything into one list
 * when logged in, or, when logged out, splits the results by type and filters products against a
 * black list. Search history is reloaded from SharedPreferences on every setSuggestions call,
 * keeping the last 10 stored entries in reverse order. getCount, getItem and getViewType then
 * describe the rows for the logged-in or logged-out layout, and getItem keeps a cursor that
 * depends on rows being requested in order.
 */
package util.typeahead;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.config.FirebaseManager;
import com.google.gson.reflect.TypeToken;

public class TypeAheadModel {
    private List<TypeAheadSuggestions> products;
    private List<TypeAheadSuggestions> categories;
    private List<TypeAheadSuggestions> history;
    private List<TypeAheadSuggestions> brands;
    private List<TypeAheadSuggestions> searchTerms;
    /**
     * Receives every suggestion unsorted while logged in; the typed lists stay empty in that mode.
     */
    private List<TypeAheadSuggestions> all;
    private String query = "";
    private Integer pageNumber;
    private int resultCount;
    /**
     * Index into all that getItem uses; it is reset at position 1 and advanced by later calls past
     * the history rows, so its value depends on the order of earlier calls.
     */
    private int cursor = 0;
    /**
     * Defaults to logged in, so the merged-list row layout is used until setLoggedIn(false) is
     * called.
     */
    private Boolean loggedIn = true;

    public TypeAheadModel() {

    }

    /**
     * These getters return the live lists, which a later setSuggestions clears, and they return
     * null before the first setSuggestions call.
     */
    public List<TypeAheadSuggestions> getProducts() {
        return products;
    }

    public List<TypeAheadSuggestions> getCategories() {
        return categories;
    }

    public List<TypeAheadSuggestions> getBrands() {
        return brands;
    }

    public List<TypeAheadSuggestions> getSearchTerms() {
        return searchTerms;
    }

    public List<TypeAheadSuggestions> getHistory() {
        return history;
    }

    /**
     * Reads the JSON array stored under "Historic" in the private preferences file of the same
     * name; when nothing is stored it gives an empty list.
     */
    private List<TypeAheadSuggestions> loadHistory() {
        SharedPreferences pref = AppSession.getInstance().getAppContext().getSharedPreferences("Historic", Context.MODE_PRIVATE);
        String serializedObject = pref.getString("Historic", null);
        Gson gson = new Gson();
        List<TypeAheadSuggestions> list;
        if (serializedObject != null) {
            Type type = new TypeToken<List<TypeAheadSuggestions>>() {
            }.getType();
            list = gson.fromJson(serializedObject, type);
        } else {
            list = new ArrayList<>();
        }
        // Reversing and then taking the head keeps the last stored entries: 12 stored entries A to
        // L become L, K, and so on down to C.
        Collections.reverse(list);
        // The result is a subList view of the parsed list, capped at 10 items.
        return list.subList(0, list.size() <= 10 ? list.size() : 10);
    }

    /**
     * setSuggestions must create the lists first, because this method adds to them without null
     * checks.
     */
    private void distribute(List<TypeAheadSuggestions> suggestions) {
        history = loadHistory();
        // When logged in, every suggestion goes into all unchanged; a null input leaves all lists
        // empty in either mode.
        if (getLoggedIn() && suggestions != null) {
            all.addAll(suggestions);
            return;
        } else if (suggestions == null) {
            return;
        }
        // Consulted only when logged out, and only for product suggestions.
        ArrayList<String> blackList = FirebaseManager.getInstance().getProductsBlackList();

        for (TypeAheadSuggestions typeAheadSuggestions : suggestions) {
            // Type names are compared ignoring case; any type other than product, brand or
            // searchTerms ends up in categories.
            if (typeAheadSuggestions.getType().equalsIgnoreCase("product")) {
                if (blackList != null) {
                    // A product is dropped if either its product id or its label appears in the
                    // black list.
                    if (!blackList.contains(typeAheadSuggestions.getProductId()) && !blackList.contains(typeAheadSuggestions.getLabel())) {
                        products.add(typeAheadSuggestions);
                    }
                } else {
                    products.add(typeAheadSuggestions);
                }
            } else if (typeAheadSuggestions.getType().equalsIgnoreCase("brand")) {
                brands.add(typeAheadSuggestions);
            } else if (typeAheadSuggestions.getType().equalsIgnoreCase("searchTerms")) {
                searchTerms.add(typeAheadSuggestions);
            } else if (typeAheadSuggestions.getType().equalsIgnoreCase("category")) {
                categories.add(typeAheadSuggestions);
            } else
                categories.add(typeAheadSuggestions); //esto siempre
        }

    }

    /**
     * Logged in, position 0 returns null, positions 1 to the history size return history entries,
     * and later positions read from all through the cursor. Logged out, it returns categories by
     * position, or null.
     */
    public TypeAheadSuggestions getItem(int position) {
        TypeAheadSuggestions newSuggestion;
        if (getLoggedIn() == true) {
            newSuggestion = null;
            // Position 1 restarts the cursor, so callers must request position 1 before any later
            // row for the cursor to start from 0.
            if (position == 1) {
                cursor = 0;
            }

            if (history != null && position <= history.size()) {
                return position != 0 ? history.get(position - 1) : newSuggestion;
            } else if (all != null) {
                // The cursor moves by 1 on every call past the history except for the row right
                // after it, and asking for the same position twice moves it twice. With 2 history
                // items, position 3 leaves the cursor at 0 and returns null; position 4 then moves
                // it to 1 and returns all.get(1).
                cursor += position != history.size() + 1 ? 1 : 0;
                if (position == history.size() + 1 && cursor < all.size()) {
                    return newSuggestion;
                } else {
                    return all.get(cursor);
                }
            } else {
                return newSuggestion;
            }
        } else {
            // After setSuggestions both lists exist, so this branch returns categories by position
            // and null past the end of that list; product entries are never returned here.
            if (categories != null && products != null) {
                return position < categories.size() ? categories.get(position) : null;
            } else if (categories != null) {
                return categories.get(position);
            } else if (products != null) {
                return null;
            } else {
                return null;
            }
        }
    }

    /**
     * Logged in, the count is one row for position 0, one per history entry and one more when all
     * is non-empty; with 3 history entries and a non-empty all, that gives 5. With a null history
     * it is 0.
     */
    public int getCount() {
        if (getLoggedIn() == true) {
            if (all == null || history == null || all.isEmpty()) {
                return history != null ? history.size() + 1 : 0;
            } else {
                return history.size() + 2;
            }
        } else {
            // Logged out, it counts one row for each non-empty group among brands, categories and
            // searchTerms, so the result is 0 to 3; products add no row.
            int count = 0;
            if (brands != null && !brands.isEmpty()) {
                count++;
            }
            if (categories != null && !categories.isEmpty()) {
                count++;
            }
            if (searchTerms != null && !searchTerms.isEmpty()) {
                count++;
            }
            return count;
        }
    }

    public List<TypeAheadSuggestions> getAll() {
        return all;
    }

    // Returns the numeric view type code for the row at the given position
    public int getViewType(int position) {
        // Logged in with results, position 0 maps to 3, the row right after the history to 10 and
        // every other row to 2; with history but no results, only position 0 gets 3.
        if (getLoggedIn() == true) {
            if (all != null && history != null && !all.isEmpty()) {
                if (position == 0) {
                    return 3;
                } else if (position == history.size() + 1) {
                    return 10;
                } else {
                    return 2;
                }
            } else {
                if (history != null) {
                    return position == 0 ? 3 : 2;
                } else {
                    return 3;
                }
            }
        } else {
            // Logged out with search terms, the codes are shifted down by one position compared
            // with the branch below: position 0 is 8, then the brand code, then 4, then 5 for the
            // rest.
            if (searchTerms != null && searchTerms.size() > 0 && brands != null && categories != null) {
                if (position == 0) {
                    return 8;
                } else if (position == 1) {
                    // A first brand with a label gives 6 and a null label gives 4; an empty brands
                    // list throws on get(0) and also yields 4.
                    try {
                        return brands.get(0).getLabel() != null ? 6 : 4;
                    } catch (Exception e) {
                        e.getMessage();
                        return 4;
                    }
                } else if (position == 2) {
                    return 4;
                } else return 5;
            } else {
                // Without search terms, position 0 carries the brand code, position 1 is 4 and
                // later positions are 5; before setSuggestions every position is 5.
                if (brands != null && categories != null) {
                    if (position == 0) {
                        try {
                            return brands.get(0).getLabel() != null ? 6 : 4;
                        } catch (Exception e) {
                            e.getMessage();
                            return 4;
                        }
                    } else if (position == 1) {
                        return 4;
                    } else return 5;
                } else {
                    return 5;
                }
            }
        }
    }

    public String getQuery() {
        return query;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    /**
     * Clearing each list before dropping it also empties any list handed out earlier by the
     * getters; history is left for distribute to reload.
     */
    public void setSuggestions(List<TypeAheadSuggestions> suggestions) {
        if (products != null) {
            products.clear();
            products = null;
        }
        if (categories != null) {
            categories.clear();
            categories = null;
        }
        if (brands != null) {
            brands.clear();
            brands = null;
        }
        if (searchTerms != null) {
            searchTerms.clear();
            searchTerms = null;
        }
        if (all != null) {
            all.clear();
            all = null;
        }
        // Fresh lists are created on every call, so distribute can add without null checks and
        // results from a previous query never mix in.
        products = new ArrayList<>();
        categories = new ArrayList<>();
        brands = new ArrayList<>();
        searchTerms = new ArrayList<>();
        all = new ArrayList<>();
        distribute(suggestions);
    }

    public void setLoggedIn(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
