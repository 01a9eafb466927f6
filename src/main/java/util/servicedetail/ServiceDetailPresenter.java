package util.servicedetail;

import util.base2.BasePresenter2;

/**
 * Adds no behaviour to BasePresenter2 and only holds the view.
 */
public class ServiceDetailPresenter extends BasePresenter2<ServiceDetailView> {

    public ServiceDetailPresenter(ServiceDetailView view){
        super(view);
    }
}
