/*
 * Groups a CieInfo block and an OpenPayInfo block, so a caller can read both availability states
 * from one object.
 */
package mx.com.mitedor.atgadapterclient.dto.checkout.step2;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class GetCieDto extends AtgAdapterDto
{

    /**
     * Both blocks stay null until a setter or deserialization assigns them.
     */
    private CieInfo cieInfo;

    public CieInfo getCieInfo() {
		return cieInfo;
	}

    private OpenPayInfo openpayInfo;

	public OpenPayInfo getOpenpayInfo() {
		return openpayInfo;
	}

	public void setCieInfo(CieInfo cieInfo) {
		this.cieInfo = cieInfo;
	}

	public void setOpenpayInfo(OpenPayInfo openpayInfo) {
		this.openpayInfo = openpayInfo;
	}

}
