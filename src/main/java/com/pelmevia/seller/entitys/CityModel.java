/*
 * Pairs a city name with a sort-key string. The class is not Serializable, and both fields stay
 * null until set.
 */
package com.pelmevia.seller.entitys;

public class CityModel
{
    private String CityName;
    private String NameSort;
    public String getCityName()
    {
        return CityName;
    }
    public void setCityName(String cityName)
    {
        this.CityName = cityName;
    }
    public String getNameSort()
    {
        return NameSort;
    }
    public void setNameSort(String nameSort)
    {
        this.NameSort = nameSort;
    }

}
