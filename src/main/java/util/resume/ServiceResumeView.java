/*
 * Marker view type for the service summary screen; it adds nothing to BaseView2.
 */
package util.resume;

import util.base2.BaseView2;

public interface ServiceResumeView extends BaseView2 {
}
