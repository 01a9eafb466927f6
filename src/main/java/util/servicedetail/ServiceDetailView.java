package util.servicedetail;

import util.base2.BaseView2;

/**
 * Contract for ServiceDetailFragment; adds no methods to BaseView2.
 */
public interface ServiceDetailView extends BaseView2 {
}
