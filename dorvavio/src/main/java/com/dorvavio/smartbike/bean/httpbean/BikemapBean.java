/*
 * Holds the server's list of nearby bikes for the map. The outer bean wraps a DataBean whose state
 * code tells whether loading worked and whose bikelist holds one ListBean per bike. Each ListBean
 * serves as a map marker. It supplies the bike icon and a latitude/longitude pair, and it converts
 * the stored GPS coordinates into AMap's coordinate system unless its type is 2.
 */
package com.dorvavio.smartbike.bean.httpbean;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.dorvavio.smartbike.App;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.base.basemap.maputil.MarkBehavior;

import java.io.Serializable;
import java.util.List;

/** 地图附近单车 */
public class BikemapBean extends CommonBean implements Serializable {

  /** state : 1 bikelist : [{"lon":..., "lat":..., "type":1}] */
  private DataBean data;

  @Override
  public String toString() {
    return "BikemapBean{" + "data=" + data + '}';
  }

  @Override
  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean implements Serializable {

    @Override
    public String toString() {
      return "DataBean{" + "state=" + state + ", bikelist=" + bikelist + '}';
    }

    /** 1:载入成功 */
    private long state;
    private List<ListBean> bikelist;

    public long getState() {
      return state;
    }

    public void setState(long state) {
      this.state = state;
    }

    public List<ListBean> getBikelist() {
      return bikelist;
    }

    public void setBikelist(List<ListBean> bikelist) {
      this.bikelist = bikelist;
    }

    /**
     * Loading succeeded only when state is exactly 1; any other code, including an unset 0,
     * returns false.
     */
    public boolean isSuccess() {
      return state == 1;
    }

    public static class ListBean implements MarkBehavior, Serializable {

      @Override
      public String toString() {
        return "ListBean{" + "lon=" + lon + ", lat=" + lat + ", type=" + type + '}';
      }

      private double lon;

      /**
       * Returns the display longitude rather than the stored field, so for bikes of any type other
       * than 2 it differs from the value setLon stored.
       */
      public double getLon() {
        return getLongitude();
      }

      public void setLon(double lon) {
        this.lon = lon;
      }

      /**
       * Like getLon, this returns the converted latitude, not the raw lat field.
       */
      public double getLat() {
        return getLatitude();
      }

      public void setLat(double lat) {
        this.lat = lat;
      }

      public long getType() {
        return type;
      }

      public void setType(long type) {
        this.type = type;
      }

      @Override
      public String getTitle() {
        return null;
      }

      @Override
      public int getIcon() {
        return R.mipmap.ic_bike;
      }

      @Override
      public double getLatitude() {
        // 类型2的坐标直接使用，其余按GPS坐标转换为高德坐标
        if (type == 2) {
          return lat;
        }
        // Each call builds a new converter, converts the full (lat, lon) pair and keeps only the
        // latitude; getLongitude repeats the same conversion for the other half, so reading both
        // costs two conversions.
        return new CoordinateConverter(App.getContext())
            .from(CoordinateConverter.CoordType.GPS)
            .coord(new LatLng(lat, lon))
            .convert()
            .latitude;
      }

      @Override
      public double getLongitude() {
        // 类型2的坐标直接使用，其余按GPS坐标转换为高德坐标
        if (type == 2) {
          return lon;
        }
        return new CoordinateConverter(App.getContext())
            .from(CoordinateConverter.CoordType.GPS)
            .coord(new LatLng(lat, lon))
            .convert()
            .longitude;
      }

      /**
       * Compares the raw stored fields, not the converted coordinates. Double.compare treats NaN
       * as equal to NaN and 0.0 as different from -0.0, which matches the bit patterns that
       * hashCode uses.
       */
      @Override
      public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ListBean listBean = (ListBean) o;
        return Double.compare(listBean.lon, lon) == 0
            && Double.compare(listBean.lat, lat) == 0
            && type == listBean.type;
      }

      @Override
      public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lon);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Folds the 64-bit type into an int the same way as the doubles; for example, type 2 gives
        // 2 ^ 0 = 2, which is added to 31 times the running result.
        result = 31 * result + (int) (type ^ (type >>> 32));
        return result;
      }

      private double lat;

      /** 坐标类型：2 时不做转换 */
      private long type;
    }
  }
}
