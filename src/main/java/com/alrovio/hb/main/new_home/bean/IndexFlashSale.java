/*
 * Holds a flash-sale block: name, start and end times, a display start date, a now timestamp and
 * the SaleList items.
 */
package com.alrovio.hb.main.new_home.bean;

import java.util.List;

public class IndexFlashSale {
    /**
    *name : 限时秒杀
    *startTime : 2023-05-15 16:38
    *startTimeDisplay : 2023-05-15
    *endTime : 2023-05-15 17:38
    *now : 2023-05-17 10:35:31
            */
    public String name;
    public String startTime;
    public String startTimeDisplay;
    public String endTime;
    public String now;
    public List<SaleList> list;

}
