/*
 * Lets the installation presenter deliver static labels, or null on failure, to its screen.
 */
package util.installation;

import mx.com.mitedor.atgadapterclient.dto.staticLabels.StaticLabelsDto;

import util.base2.BaseView2;

public interface InstallationInfoView extends BaseView2 {
    void showStaticLabels(StaticLabelsDto response);
}
