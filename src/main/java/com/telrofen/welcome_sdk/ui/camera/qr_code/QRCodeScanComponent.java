/*
 * Builds the QR scan screen's dependencies and injects them into QRCodeScanActivity. The nested
 * Builder collects a QrViewHolder module and a ScanComponent, and build rejects either one if it
 * was never set. Each inject call creates a new QrCodeScanPresenter. It is built from the token
 * store and barcode detector supplied by ScanComponent, plus the view the factory provides from
 * the module. QRCodeScanMembersInjector then sets that presenter on the activity. The control-flow
 * counters are static, so all instances share them.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import util.di.ScanComponent;
import dagger.internal.Preconditions;

public final class QRCodeScanComponent implements QRCodeScanInjector {
  // Opaque control-flow counters.
  private static int counter;
  private static int shadowCounter = 1;

  private final QRCodeScanComponent self = this;
  private final ScanComponent dependencies;
  private final QrViewHolder module;

  public static QRCodeScanComponent.Builder builder() {
    QRCodeScanComponent.Builder builder = new QRCodeScanComponent.Builder();
    int next = counter + 101;
    shadowCounter = next % 128;
    int parity = next % 2;
    return builder;
  }

  private QRCodeScanActivity injectActivity(QRCodeScanActivity instance) {
    int next = counter + 31;
    shadowCounter = next % 128;
    int parity = next % 2;
    // The presenter is built fresh here, so every injected activity gets its own instance.
    QRCodeScanMembersInjector.setRequestArgs(instance, createScreenArgs());
    int after = shadowCounter + 101;
    counter = after % 128;
    if ((after % 2 != 0 ? 1 : 0) != 1) {
      return instance;
    }
    int crash = 66 / 0;
    return instance;
  }

  private QrCodeScanPresenter createScreenArgs() {
    // checkNotNullFromComponent throws NullPointerException if ScanComponent returns null for the
    // token store or the barcode detector.
    QrCodeScanPresenter qrCodeScanPresenter = new QrCodeScanPresenter(
        Preconditions.checkNotNullFromComponent(dependencies.getTokenStore()),
        Preconditions.checkNotNullFromComponent(dependencies.getBarcodeDetector()),
        QrViewProviderFactory.provideView(module)
    );
    int next = shadowCounter + 3;
    counter = next % 128;
    int parity = next % 2;
    return qrCodeScanPresenter;
  }

  @Override
  public final void inject(QRCodeScanActivity instance) {
    int next = shadowCounter + 57;
    counter = next % 128;
    int marker = next % 2 != 0 ? 91 : 14;
    injectActivity(instance);
    if (marker != 91) {
      return;
    }
    throw null;
  }

  /**
   * Instances come only from Builder.build, which has already checked that both arguments were
   * set.
   */
  private QRCodeScanComponent(QrViewHolder module, ScanComponent dependencies) {
    this.dependencies = dependencies;
    this.module = module;
  }

  public static final class Builder {
    // Opaque control-flow counters.
    private static int counter;
    private static int shadowCounter = 1;
    private QrViewHolder module;
    private ScanComponent dependencies;

    private Builder() {
    }

    public final QRCodeScanInjector build() {
      // Throws IllegalStateException naming the missing type if module or dependencies was never
      // supplied.
      Preconditions.checkBuilderRequirement(module, QrViewHolder.class);
      Preconditions.checkBuilderRequirement(dependencies, ScanComponent.class);
      QRCodeScanComponent qRCodeScanComponent = new QRCodeScanComponent(module, dependencies);
      int next = counter + 9;
      shadowCounter = next % 128;
      if ((next % 2 == 0 ? 0 : 1) != 1) {
        int crash = 2 / 0;
        return qRCodeScanComponent;
      }
      return qRCodeScanComponent;
    }

    /**
     * checkNotNull rejects a null argument with NullPointerException before it is stored; a later
     * call replaces the earlier value.
     */
    public final Builder dependencies(ScanComponent dependencies) {
      int next = shadowCounter + 101;
      counter = next % 128;
      if ((next % 2 != 0 ? 84 : 66) != 84) {
        this.dependencies = Preconditions.checkNotNull(dependencies);
        int after = shadowCounter + 41;
        counter = after % 128;
        if ((after % 2 != 0 ? 75 : 50) == 50) {
          return this;
        }
        throw null;
      }
      this.dependencies = Preconditions.checkNotNull(dependencies);
      throw null;
    }

    /**
     * A null module is rejected by checkNotNull; a second call overwrites the stored module.
     */
    public final Builder module(QrViewHolder module) {
      int next = counter + 13;
      shadowCounter = next % 128;
      int marker = next % 2 == 0 ? 41 : 22;
      int zero = 0;
      if (marker != 41) {
        this.module = Preconditions.checkNotNull(module);
      } else {
        this.module = Preconditions.checkNotNull(module);
        int crash = 69 / 0;
      }
      int after = counter + 81;
      shadowCounter = after % 128;
      if ((after % 2 != 0 ? 1 : zero) != 0) {
        return this;
      }
      throw null;
    }
  }
}
