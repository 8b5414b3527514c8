package com.valritia.inaplab.service.network;

import com.valritia.inaplab.service.fitbit.FitbitService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class CloudService extends BaseCloudService {
    public static ValritiaService getValritiaServiceInstance() {
        return CloudServiceHolder.getValritiaService();
    }

    public static FitbitService getFitbitServiceInstance() {
        return CloudServiceHolder.getFitbitService();
    }

    public static ValritiaService getTestServiceInstance() {
        return CloudServiceHolder.getTestService();
    }

    @Override
    public OkHttpClient setClient() {
        // Returns null; requests use the client built in BaseCloudService's constructor instead.
        return null;
    }

    /**
     * Base URLs: the settings (Java system properties) cloud.base.url, fitbit.base.url and
     * cloud.test.url, read once here; unset, the given URLs.
     *
     * Holder idiom: the static block runs once, on first use of the holder, even under concurrent
     * first access. An exception there, such as a bad base URL, fails class initialization, and
     * every later access fails too.
     */
    public static class CloudServiceHolder {
        private static final ValritiaService valritiaService;
        /**
         * Must stay above the static block. Static initializers run in textual order, so moving
         * this below it would leave it null there.
         */
        private static CloudService cloudService = new CloudService();
        private static FitbitService sFitbitService;
        private static ValritiaService testService;
        private static final ValritiaService testAPI;

        static {
            Retrofit valritiaRetrofit = CloudServiceHolder.cloudService.initRetrofit(System.getProperty("cloud.base.url", "https://www.sleepcloud.example/api/"));

            valritiaService = valritiaRetrofit.create(ValritiaService.class);

            Retrofit fitbitRetrofit = CloudServiceHolder.cloudService.initRetrofit(System.getProperty("fitbit.base.url", "https://api.fitbit.com/"));

            sFitbitService = fitbitRetrofit.create(FitbitService.class);

            Retrofit testRetrofit = CloudServiceHolder.cloudService.initRetrofit(System.getProperty("cloud.test.url", "http://192.168.11.204:5000/") + "lucira/");

            testService = testRetrofit.create(ValritiaService.class);

            Retrofit testAPIRetrofit = CloudServiceHolder.cloudService.initRetrofit(System.getProperty("cloud.test.url", "http://192.168.11.204:5000/") + "api/");

            testAPI = testAPIRetrofit.create(ValritiaService.class);
        }

        private CloudServiceHolder() {
        }

        public static ValritiaService getValritiaService() {
            return valritiaService;
        }

        public static FitbitService getFitbitService() {
            return sFitbitService;
        }

        public static ValritiaService getTestService() {
            return testService;
        }
    }
}
