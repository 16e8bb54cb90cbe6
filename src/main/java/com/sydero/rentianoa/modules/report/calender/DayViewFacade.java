package com.sydero.rentianoa.modules.report.calender;

/**
 * What a DayViewDecorator may change on a day.
 */
public class DayViewFacade {
}
