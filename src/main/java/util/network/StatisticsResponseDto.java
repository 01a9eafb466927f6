package util.network;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Adds invitation statistics and an age summary under the keys shown.
 */
class StatisticsResponseDto extends AtgAdapterDto {

    @util.u5.c("invitationStatisticsGr")
    @util.u5.a
    private ReviewStatusCounts invitationStatistics;

    @util.u5.c("ageSummaryGr")
    @util.u5.a
    private GuestCounts ageSummary;
}
