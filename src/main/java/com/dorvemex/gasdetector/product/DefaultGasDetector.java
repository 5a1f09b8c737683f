/*
 * Describes a fallback detector whose id is 0 and whose feature lists are all empty, so callers
 * that iterate any of them get nothing. Unlike the other detector classes, it answers
 * getNormalSettingFeature with its own empty list instead of the interface default. Only
 * getSupportOta is delegated to IGasDetector.DefaultImpls.
 */
package com.dorvemex.gasdetector.product;

import java.util.List;

import kotlin.collections.EmptyList;

public final class DefaultGasDetector implements IGasDetector {
   public static final DefaultGasDetector INSTANCE = new DefaultGasDetector();
   /**
    * This field is initialized inline so that it is set before the static block, which runs after
    * it in textual order and copies this value into every other field. If the assignment were
    * placed after those reads, the other fields would be left null.
    */
   public static final EmptyList deviceFeatures = EmptyList.INSTANCE;
   public static final EmptyList homeButtonFeatures;
   public static final EmptyList detailsFeatures;
   public static final EmptyList deviceListPageFeatures;
   public static final EmptyList historyFeatures;
   public static final EmptyList normalSettingFeatures;
   public static final EmptyList weatherSettingFeatures;
   public static final EmptyList barometricFeatures;

   @Override
   public final int getCid() {
      return 0;
   }

   @Override
   public final int getDeviceIcon() {
      return 2131231033;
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
      return normalSettingFeatures;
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
      // All eight list fields end up holding the single EmptyList instance.
      EmptyList empty = deviceFeatures;
      homeButtonFeatures = empty;
      detailsFeatures = empty;
      deviceListPageFeatures = empty;
      historyFeatures = empty;
      normalSettingFeatures = empty;
      weatherSettingFeatures = empty;
      barometricFeatures = empty;
   }
}
