/*
 * Extends the base response DTO with invitation statistics and an age summary of guest counts,
 * which Gson reads from JSON keys ending in Gr rather than from the field names.
 */
package util.network;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

class StatisticsResponseDto extends AtgAdapterDto {

    @com.google.gson.annotations.SerializedName("invitationStatisticsGr")
    @com.google.gson.annotations.Expose
    private ReviewStatusCounts invitationStatistics;

    @com.google.gson.annotations.SerializedName("ageSummaryGr")
    @com.google.gson.annotations.Expose
    private GuestCounts ageSummary;
}
