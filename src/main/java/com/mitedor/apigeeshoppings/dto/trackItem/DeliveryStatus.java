package com.mitedor.apigeeshoppings.dto.trackItem;

public class DeliveryStatus {

    private String currentStatus;
    private String stage1;
    private String stage1Date;
    private String stage2;
    private String stage2Date;
    private String stage3;
    private String stage3Date;
    private String stage4;
    private String stage4Date;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getStage1() {
        return stage1;
    }

    public String getStage1Date() {
        return stage1Date;
    }

    public String getStage2() {
        return stage2;
    }

    public String getStage2Date() {
        return stage2Date;
    }

    public String getStage3() {
        return stage3;
    }

    public String getStage3Date() {
        return stage3Date;
    }

    public String getStage4() {
        return stage4;
    }

    public String getStage4Date() {
        return stage4Date;
    }
}
