package com.dorvemex.gasdetector.product;

import java.util.List;

import kotlin.collections.j_2;

/**
 * Same gas types as UviGasDetector plus BAROMETRIC_PRESSURE. It is the only class here with
 * non-empty weather and barometric settings, so those fields are typed List rather than EmptyList.
 */
public final class UviBarometricGasDetector implements IGasDetector {
   /**
    * This instance is created before the static block, so the list fields are null during
    * construction.
    */
   public static final UviBarometricGasDetector INSTANCE = new UviBarometricGasDetector();
   public static final List deviceFeatures;
   public static final List homeButtonFeatures;
   public static final List detailsFeatures;
   public static final List deviceListPageFeatures;
   public static final List historyFeatures;
   public static final List weatherSettingFeatures;
   public static final List barometricFeatures;

   @Override
   public final int getCid() {
      return 124;
   }

   @Override
   public final int getDeviceIcon() {
      return 2131231040;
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
      // Seven types. BAROMETRIC_PRESSURE appears in every gas-type list below, though at different
      // positions.
      R2.GasType[] gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.HEAT_INDEX, R2.GasType.UVI, R2.GasType.BAROMETRIC_PRESSURE};
      deviceFeatures = j_2.U(gasTypes);
      gasTypes = new R2.GasType[]{R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.BAROMETRIC_PRESSURE, R2.GasType.CO2, R2.GasType.UVI, R2.GasType.CO};
      homeButtonFeatures = j_2.U(gasTypes);
      gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.UVI, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.BAROMETRIC_PRESSURE, R2.GasType.HEAT_INDEX};
      detailsFeatures = j_2.U(gasTypes);
      gasTypes = new R2.GasType[]{R2.GasType.CO, R2.GasType.CO2, R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.UVI, R2.GasType.BAROMETRIC_PRESSURE};
      deviceListPageFeatures = j_2.U(gasTypes);
      // History leaves out UVI and HEAT_INDEX, whereas UviGasDetector's history does include UVI.
      gasTypes = new R2.GasType[]{R2.GasType.TEMPERATURE, R2.GasType.HUMIDITY, R2.GasType.CO, R2.GasType.CO2, R2.GasType.BAROMETRIC_PRESSURE};
      historyFeatures = j_2.U(gasTypes);
      // All three values also appear in barometricFeatures. Changing one list may need the same
      // change in the other.
      R2.ConcentrationUnit[] settings = new R2.ConcentrationUnit[]{R2.ConcentrationUnit.FISHING_WEATHER, R2.ConcentrationUnit.ABNORMAL_WEATHER, R2.ConcentrationUnit.ALTITUDE_SICKNESS_WARNING};
      weatherSettingFeatures = j_2.U(settings);
      // Nine settings. The three values shared with weatherSettingFeatures sit fourth to sixth
      // here, in the same relative order.
      settings = new R2.ConcentrationUnit[]{R2.ConcentrationUnit.Base, R2.ConcentrationUnit.ALTITUDE, R2.ConcentrationUnit.HOURLY_PRESSURE_TENDENCY, R2.ConcentrationUnit.FISHING_WEATHER, R2.ConcentrationUnit.ABNORMAL_WEATHER, R2.ConcentrationUnit.ALTITUDE_SICKNESS_WARNING, R2.ConcentrationUnit.Climb, R2.ConcentrationUnit.BAROMETRIC_UNIT, R2.ConcentrationUnit.ALTITUDE_UNIT};
      barometricFeatures = j_2.U(settings);
   }
}
