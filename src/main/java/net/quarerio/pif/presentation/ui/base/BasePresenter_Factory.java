/*
 * Supplies BasePresenter objects through the javax.inject Provider interface. create returns one
 * shared factory, built on first use by the holder class, and every get call constructs a new
 * presenter, so no presenter is shared between callers.
 */
package net.quarerio.pif.presentation.ui.base;

import javax.inject.Provider;

public final class BasePresenter_Factory<V extends BaseView> implements Provider {

    public static <V extends BaseView> BasePresenter_Factory<V> create() {
        return BasePresenter_Factory.InstanceHolder.INSTANCE;
    }

    public static <V extends BaseView> BasePresenter<V> newInstance(){
        return new BasePresenter<>();
    }

    @Override
    public BasePresenter<V> get(){return newInstance();}


    private static final class InstanceHolder {

        private static final BasePresenter_Factory INSTANCE = new BasePresenter_Factory();
    }


}
