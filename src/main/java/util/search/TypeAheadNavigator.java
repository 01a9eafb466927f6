/*
 * Opens the type-ahead screen for a suggestion and origin through the inherited gotoTypeAhead,
 * passing false as its flag.
 */
package util.search;

import mx.com.mitedor.atgadapterclient.dto.browse.typeahead.TypeAheadSuggestions;

import util.base2.BaseController;

public class TypeAheadNavigator extends BaseController {
    public void openTypeAhead(TypeAheadSuggestions data, String origin) {
        gotoTypeAhead(data, origin, false);
    }
}
