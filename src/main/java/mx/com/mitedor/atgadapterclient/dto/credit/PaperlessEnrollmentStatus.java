package mx.com.mitedor.atgadapterclient.dto.credit;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class PaperlessEnrollmentStatus extends AtgAdapterDto {
}
