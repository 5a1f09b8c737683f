package com.dorvemex.gasdetector.product;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.j_2;

/**
 * The smallest gas set of the five. Every list holds only CO, CO2, TEMPERATURE and HUMIDITY, and
 * the weather and barometric settings are empty.
 */
public final class BasicGasDetector implements IGasDetector {
   /**
    * This instance is created before the static block, so the list fields are null during
    * construction.
    */
   public static final BasicGasDetector INSTANCE = new BasicGasDetector();
   public static final List deviceFeatures;
   public static final List homeButtonFeatures;
   public static final List detailsFeatures;
   public static final List deviceListPageFeatures;
   public static final List historyFeatures;
   public static final EmptyList weatherSettingFeatures;
   public static final EmptyList barometricFeatures;

   @Override
   public final int getCid() {
      return 127;
   }

   @Override
   public final int getDeviceIcon() {
      return 2131231038;
   }

   @Override
   public final List getDeviceFeature() {
      return deviceFeatures;
   }

   @Override
   public final List getHomeBtnFeature() {
      return homeButtonFeatures;
   }

   @Override
   public final List getDetailsFeature() {
      return detailsFeatures;
   }

   @Override
   public final List getDeviceListPageFeature() {
      return deviceListPageFeatures;
   }

   @Override
   public final List getHistoryFeature() {
      return historyFeatures;
   }

   @Override
   public final List getNormalSettingFeature() {
      // Uses the interface default, whereas DefaultGasDetector returns an empty list instead.
      return IGasDetector.DefaultImpls.getNormalSettingFeature(this);
   }

   @Override
   public final boolean getSupportOta() {
      return IGasDetector.DefaultImpls.getSupportOta(this);
   }

   @Override
   public final List getWeatherSettingFeature() {
      return weatherSettingFeatures;
   }

   @Override
   public final List getBarometricFeature() {
      return barometricFeatures;
   }

   static {
      R2.GasType[] gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY};
      deviceFeatures = j_2.U(gasTypes);
      // Every list holds the same four types and only the order changes. Home and history start
      // with TEMPERATURE; the other lists start with CO.
      gasTypes = new R2.GasType[]{R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.CO2, R2.GasType.CO};
      homeButtonFeatures = j_2.U(gasTypes);
      gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY};
      detailsFeatures = j_2.U(gasTypes);
      // Equal to the details array but a separate object, so editing one array literal leaves the
      // other list as is.
      gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY};
      deviceListPageFeatures = j_2.U(gasTypes);
      gasTypes = new R2.GasType[]{R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.CO, R2.GasType.CO2};
      historyFeatures = j_2.U(gasTypes);
      weatherSettingFeatures = EmptyList.INSTANCE;
      // Shares the one EmptyList instance. weatherSettingFeatures must be assigned first or this
      // read does not compile.
      barometricFeatures = weatherSettingFeatures;
   }
}
