/*
 * Copies dateTime and timeZone from a DateTimeDto into a new DateTimeModel; a null dto throws
 * NullPointerException at the first getter call.
 */
package mx.com.mitedor.shoppingapp.home.model;

import mx.com.mitedor.atgadapterclient.dto.common.DateTimeDto;

public class DateTimeDtoMapper {
    public static DateTimeModel mapToDomainModel(DateTimeDto dateTimeDto){
        DateTimeModel dateTimeModel=new DateTimeModel();
        dateTimeModel.setDateTime(dateTimeDto.getDateTime());
        dateTimeModel.setTimeZone(dateTimeDto.getTimeZone());
        return dateTimeModel;
    }
}
