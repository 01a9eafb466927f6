// Stand-in for UltraViewPager's indicator builder (com.tmall.ultraviewpager, see UltraViewPager).
package com.tmall.ultraviewpager;

public interface IUltraIndicatorBuilder {

    IUltraIndicatorBuilder setFocusColor(int color);

    IUltraIndicatorBuilder setNormalColor(int color);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setIndicatorPadding(int padding);

    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setGravity(int gravity);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    void build();
}
