// Stand-in for Cloud Firestore's Query (firebase-firestore): the documents of one collection of the
// local store (see FirebaseFirestore) that pass the query's filters.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    interface Filter {
        boolean test(Map<String, Object> data);
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;

    Query(FirebaseFirestore firestore, String path, List<Filter> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    /** Documents whose field is greater than the value; documents without the field are left out. */
    public Query whereGreaterThan(String field, Object value) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(data -> compare(data.get(field), value) > 0);
        return new Query(firestore, path, more);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && b != null && a.getClass() == b.getClass()) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return -1;
    }

    boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.test(data)) {
                return false;
            }
        }
        return true;
    }

    /** The listener hears the current result now and a new one after every write to the collection. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }
}
