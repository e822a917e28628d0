/*
 * A mutable settings object that only its nested Builder fills. The builder's constructor stores
 * the application and loads resource defaults, each setter writes one field and returns the
 * builder, and build hands out that same object. The user model can be swapped later through
 * report. Without setter calls, reportInterval is 3000, batchSize 10, maxRetryCount 3 and enable
 * true.
 */
package com.valvonex.skynet.statistics.config;

import android.app.Application;
import android.text.TextUtils;

import com.valvonex.skynet.statistics.R;
import com.valvonex.skynet.statistics.app.ApplicationHolder;
import com.valvonex.skynet.statistics.models.StatisticsUserModel;

/**
 * Settings of the statistics SDK, made by {@link #builder(Application)}. The collector's URL and
 * the session timeout come from the settings stats_server_url and stats_session_timeout
 * (res/values/strings_stats.xml) unless the builder sets them. The builder's appKey is the secret
 * that the fingerprint SDK reads, retryCount the maximum of retries, user the reported user model.
 */
public class StatisticsConfig {
    private String serverUrl;
    private long sessionTimeout;
    private String appId;
    private String appSecret;
    private String productId;
    private String language;
    private String channel;
    private String userId;
    private long reportInterval = 3000L;
    private int batchSize = 10;
    private int maxRetryCount = 3;
    private boolean enable = true;
    private boolean debug;
    private boolean correctTime;
    private StatisticsUserModel userModel;

    /**
     * Creating a builder already sets the shared application, before build is ever called.
     */
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static Application getApplication() {
        return ApplicationHolder.getApplication();
    }

    /**
     * Keeps the user model that every later event reads its user fields from.
     */
    public void report(StatisticsUserModel userModel) {
        // Replaces the model given to the builder; the userId fallback of build is not applied to
        // this model.
        this.userModel = userModel;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Whether event times were corrected against the server's clock; this SDK sends device time.
     */
    public boolean isCorrectTime() {
        return correctTime;
    }

    public StatisticsUserModel getUserModel() {
        return userModel;
    }

    public static class Builder {
        private final StatisticsConfig config = new StatisticsConfig();

        /**
         * Package-private, so outside code gets a builder only through StatisticsConfig.builder.
         */
        Builder(Application application) {
            ApplicationHolder.setApplication(application);
            // Defaults are read here, first, so serverUrl or sessionTimeout set later on the
            // builder always win over the resources.
            config.serverUrl = application.getString(R.string.stats_server_url);
            config.sessionTimeout = application.getResources().getInteger(R.integer.stats_session_timeout);
        }

        public Builder serverUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Builder sessionTimeout(long millis) {
            config.sessionTimeout = millis;
            return this;
        }

        public Builder language(String language) {
            config.language = language;
            return this;
        }

        public Builder productId(String productId) {
            config.productId = productId;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            // Stored as appSecret and read back through getAppSecret.
            config.appSecret = appKey;
            return this;
        }

        public Builder reportInterval(long millis) {
            config.reportInterval = millis;
            return this;
        }

        public Builder enable(boolean enable) {
            config.enable = enable;
            return this;
        }

        public Builder batchSize(int batchSize) {
            // Values below 1 become 1, so batchSize(0) or batchSize(-5) both store 1.
            config.batchSize = Math.max(1, batchSize);
            return this;
        }

        public Builder retryCount(int retryCount) {
            config.maxRetryCount = retryCount;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder user(StatisticsUserModel userModel) {
            config.userModel = userModel;
            return this;
        }

        /**
         * Taken as the user model's user_id when that has none.
         */
        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public StatisticsConfig build() {
            // Applied once, at build, and only when all three hold: a model is set, userId is
            // non-empty and the model's own user_id is empty. For example, userId "u1" with a
            // model whose user_id is "" sets it to "u1", while a model holding "u9" keeps "u9".
            // Because the check runs here, the order of user and userId calls does not matter.
            if (config.userModel != null && !TextUtils.isEmpty(config.userId) && TextUtils.isEmpty(config.userModel.getUser_id())) {
                config.userModel.setUser_id(config.userId);
            }
            // Returns the builder's own instance, so a setter called after build still changes
            // this config.
            return config;
        }
    }
}
