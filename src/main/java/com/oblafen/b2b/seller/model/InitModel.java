/*
 * Holds the app's start-up configuration and its app-upgrade state, both kept as JSON rows in the
 * cache table reached through DBHelper's CacheDao, each row keyed by a cache id and type. The
 * single instance first loads the last cached InitEntity in the background. init() then fetches a
 * fresh one from the server, stores it in mInitEntity and replaces the cached row. The getters
 * read whatever entity is loaded at that moment and fall back to "" or null. The static upgrade
 * methods fetch an upgrade record and read it back, optionally checked against a version the user
 * dismissed, which cancelUpgrade records.
 */
package com.oblafen.b2b.seller.model;

import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.dao.CacheDao;
import com.oblafen.b2b.seller.model.dao.DBHelper;
import com.oblafen.b2b.seller.model.entity.CacheConfigEntity;
import com.oblafen.b2b.seller.model.entity.CategoriesEntity;
import com.oblafen.b2b.seller.model.entity.InitEntity;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.b2b.seller.ui.user.upgrade.AppVersion;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;
import com.oblafen.util.DebugLog;
import com.oblafen.util.JsonUtil;
import com.oblafen.util.RxUtils;
import com.oblafen.util.StringSplitter;

import java.util.ArrayList;
import java.util.List;

public class InitModel {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile InitModel mInitModel;
    /**
     * Set only after an ok server response; once true, init() never requests again for the life of
     * this instance.
     */
    private boolean isInit = false;
    /**
     * Time the last init() request started, in epoch milliseconds; it starts at 0, so the first
     * call is never throttled.
     */
    private long lastInitTime;

    public InitModel() {
        //获取数据库缓存
        RxUtils.subscribeAsyncIgnoreError(getInitCache(), new Action1<InitEntity>() {
            @Override
            public void call(InitEntity entity) {
                mInitEntity = entity;
            }
        });
    }

    /**
     * The unsynchronized null test keeps later calls lock-free, and the second test inside the
     * lock stops two racing threads from each building an instance.
     */
    public static InitModel getInstance() {
        if (mInitModel == null) {
            synchronized (InitModel.class) {
                if (mInitModel == null) {
                    mInitModel = new InitModel();
                }
            }
        }
        return mInitModel;
    }

    /**
     * Returns before the response arrives, so a caller that reads the entity right after calling
     * it still sees the previous value.
     */
    public void init() {
        if (isInit) {
            return;
        }
        // Throttles retries while not yet initialized: a call at t=0 starts a request and a call
        // at t=3000 returns at once. A call at t=6000 starts another request if the first one did
        // not succeed.
        if (System.currentTimeMillis() - lastInitTime < 5000)
            return;
        lastInitTime = System.currentTimeMillis();
        RxUtils.subscribeAsync(getInit(), new Action1<ResponseJson<InitEntity>>() {
            @Override
            public void call(ResponseJson<InitEntity> responseJson) {
                // A response that is not ok leaves isInit false and the old entity in place, so a
                // later call retries once the 5-second window has passed.
                if (responseJson.isOk()) {
                    mInitEntity = responseJson.data;
                    // Persists the fresh entity so the next construction can start from it; the
                    // result and any error of the save are ignored.
                    RxUtils.subscribeAsync(saveInitCache(responseJson.data), new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
                    isInit = true;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network and parse failures are only logged, and isInit stays false.
                DebugLog.logPretty("init:" + throwable);
            }
        });
    }

    /**
     * The loaded entity, from the cache or from the server; null until one of them delivers.
     */
    private InitEntity mInitEntity;

    public InitEntity getInitEntity() {
        return mInitEntity;
    }

    /**
     * Returns null, not an empty list, while no entity is loaded.
     */
    public ArrayList<CategoriesEntity> getCategories() {
        init();
        InitEntity entity = getInitEntity();
        return entity == null ? null : entity.categories;
    }

    public String getShareUrl() {
        init();
        InitEntity entity = getInitEntity();
        // Any exception, such as from a null entity or a null appConfig, falls through to "". A
        // loaded but null shareUrl is returned as null.
        try {
            return entity.appConfig.shareUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getShareImageUrl() {
        init();
        InitEntity entity = getInitEntity();
        // A null entity or appConfig ends in the catch and yields "" instead of a URI built by
        // BannerImageLoader.
        try {
            return BannerImageLoader.getOssImageUri(entity.appConfig.icon);
        } catch (Exception e) {
        }
        return "";
    }

    public String getShareTitle() {
        init();
        InitEntity entity = getInitEntity();
        // Same fallback as getShareUrl: a missing entity or appConfig gives "".
        try {
            return entity.appConfig.title;
        } catch (Exception e) {
        }
        return "";
    }

    public String getShareContent() {
        init();
        InitEntity entity = getInitEntity();
        try {
            return entity.appConfig.content;
        } catch (Exception e) {
        }
        return "";
    }

    public ArrayList<String> getHotSearchKey() {
        init();
        InitEntity entity = getInitEntity();
        // Splits hotKeywords on single spaces. Any exception thrown here, for example from a null
        // appConfig or from the cast, leads to the null below.
        if (entity != null) {
            try {
                return (ArrayList<String>) StringSplitter.splitToList(entity.appConfig.hotKeywords, " ", false);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Does not trigger init(). Returns "" when no entity or no appConfig is loaded.
     */
    public String getHotDefaultSearchKey() {
        InitEntity entity = getInitEntity();
        return entity == null || entity.appConfig == null ? "" : entity.appConfig.defaultHotKeyword;
    }

    public String getOssUri() {
        init();
        // Reads the field directly; a loaded entity with a null prefix returns null, not "".
        return mInitEntity == null ? "" : mInitEntity.prefixOssResourceUri;
    }

    public String getCommentSuccessFinishImage() {
        init();
        InitEntity entity = getInitEntity();
        // As in the share getters, a missing entity or appConfig is caught and turned into "".
        try {
            return entity.appConfig.evaluationFinishPictureUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getCommentSuccessFinishUrl() {
        init();
        InitEntity entity = getInitEntity();
        try {
            return entity.appConfig.evaluationFinishUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getOrderSuccessImage() {
        init();
        InitEntity entity = getInitEntity();
        try {
            return entity.appConfig.orderFinishPictureUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getOrderSuccessUrl() {
        init();
        InitEntity entity = getInitEntity();
        try {
            return entity.appConfig.orderFinishUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getAdvImage() {
        init();
        InitEntity entity = getInitEntity();
        // Same fallback: "" while no entity or appConfig is loaded.
        try {
            return entity.appConfig.popupAdvertisementPictureUrl;
        } catch (Exception e) {
        }
        return "";
    }

    public String getAdvUrl() {
        init();
        InitEntity entity = getInitEntity();
        try {
            return entity.appConfig.popupAdvertisementUrl;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The TypeToken gives the JSON parser the full generic type ResponseJson<InitEntity>, which a
     * plain class literal cannot carry.
     */
    public static Observable<ResponseJson<InitEntity>> getInit() {
        return JsonRequest.<ResponseJson<InitEntity>>create()
                .url("/init/app")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<InitEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Together with INIT_CACHE_TYPE, identifies the cache row that holds the start-up data as
     * JSON.
     */
    public final static String INIT_CACHE_ID = "INIT_CACHE_ID";
    public final static String INIT_CACHE_TYPE = "INIT_CACHE_TYPE";

    /**
     * 获取数据库缓存
     */
    public static Observable<InitEntity> getInitCache() {
        return Observable.create(new Observable.OnSubscribe<InitEntity>() {
            @Override
            public void call(Subscriber<? super InitEntity> subscriber) {
                // Only the first matching row is used. A missing row, a null row or JSON that
                // parses to null all reach the throw below.
                List<CacheConfigEntity> list = DBHelper.getInstance().getCacheDao().queryList(0, INIT_CACHE_ID, INIT_CACHE_TYPE);
                if (list != null && list.size() > 0) {
                    CacheConfigEntity configEntity = list.get(0);
                    if (configEntity != null) {
                        InitEntity initEntity = JsonUtil.fromJson(configEntity.cacheData, new TypeToken<InitEntity>() {
                        }.getType());
                        if (initEntity != null) {
                            subscriber.onNext(initEntity);
                            subscriber.onCompleted();
                            return;
                        }

                    }
                }
                // Thrown inside the OnSubscribe, so the subscriber receives it as an error instead
                // of an empty completion.
                throw new RuntimeException("null");
            }
        });
    }

    /**
     * 缓存初始化数据
     */
    public static Observable<Boolean> saveInitCache(final InitEntity entity) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
                //清除缓存
                List<CacheConfigEntity> list = cacheDao.queryList(0, INIT_CACHE_ID, INIT_CACHE_TYPE);
                if (list != null && list.size() > 0) {
                    cacheDao.deleteAll(list);
                }

                CacheConfigEntity configEntity = new CacheConfigEntity();
                configEntity.cacheData = JsonUtil.toJson(entity);
                configEntity.cacheId = INIT_CACHE_ID;
                configEntity.cacheType = INIT_CACHE_TYPE;
                // id and ts come from two separate clock reads and may differ by a millisecond.
                configEntity.id = System.currentTimeMillis();
                configEntity.ts = System.currentTimeMillis();
                cacheDao.insert(configEntity);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 升级
     */
    public static final String TYPE_UPGRADE = "TYPE_UPGRADE";
    public static final String TYPE_UPGRADE_VERSION = "TYPE_UPGRADE_VERSION";

    /**
     * Emits true only for an ok response; network and parse failures arrive as errors, not as
     * false.
     */
    public static Observable<Boolean> upgrade() {
        return JsonRequest.<ResponseJson<UpgradeEntity>>create()
                .restMethod(RestMethodEnum.POST)
                .url("/isNeedUpgradeForVendor")
                .setAddUrlPara(true)
                .setToJsonType(new TypeToken<ResponseJson<UpgradeEntity>>() {
                }.getType())
                .requestJson()
                .map(new Func1<ResponseJson<UpgradeEntity>, Boolean>() {
                    @Override
                    public Boolean call(ResponseJson<UpgradeEntity> json) {
                        boolean isSuccess = false;
                        if (json.isOk()) {
                            CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
                            //清除缓存
                            List<CacheConfigEntity> list = cacheDao.queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
                            if (list != null && list.size() > 0) {
                                cacheDao.deleteAll(list);
                            }

                            CacheConfigEntity configEntity = new CacheConfigEntity();
                            // A null data field is stored as null cacheData rather than skipped,
                            // so the old row is still replaced.
                            configEntity.cacheData = json.data == null ? null : JsonUtil.toJson(json.data);
                            configEntity.cacheType = TYPE_UPGRADE;
                            configEntity.cacheId = TYPE_UPGRADE;
                            configEntity.ts = System.currentTimeMillis();
                            configEntity.id = System.currentTimeMillis();
                            cacheDao.insert(configEntity);
                            isSuccess = true;
                        }
                        return isSuccess;
                    }
                });
    }

    /**
     * 获取data
     */
    public static Observable<UpgradeEntity> getUpgrade() {
        // Applies the dismissed-version check by default.
        return getUpgrade(true);
    }

    /**
     * 获取data
     */
    public static Observable<UpgradeEntity> getUpgrade(final boolean checkVesion) {
        return Observable.create(new Observable.OnSubscribe<UpgradeEntity>() {
            @Override
            public void call(Subscriber<? super UpgradeEntity> subscriber) {
                // Stays null when no row exists or its JSON cannot be parsed, and that null is
                // then emitted as the value.
                UpgradeEntity upgradeEntity = null;
                List<CacheConfigEntity> list = DBHelper.getInstance().getCacheDao().queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
                CacheConfigEntity configEntity = (list != null && list.size() > 0) ? list.get(0) : null;
                if (configEntity != null) {
                    try {
                        upgradeEntity = JsonUtil.fromJson(configEntity.cacheData, new TypeToken<UpgradeEntity>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                }
                // With the check on, an empty UpgradeEntity replaces the cached one whenever
                // compareWith, applied to the recorded dismissed version against the cached
                // version, returns 0 or more. With no cached entity, reading its version throws,
                // the catch keeps upgradeEntity null, and null is emitted.
                if (checkVesion) {
                    try {
                        //需要检查版本
                        upgradeEntity = new AppVersion(getHisUpgradeVersion()).compareWith(new AppVersion(upgradeEntity.version)) >= 0 ?
                                new UpgradeEntity() : upgradeEntity;
                    } catch (Exception e) {
                    }
                }
                subscriber.onNext(upgradeEntity);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Returns the version stored by cancelUpgrade, or "0.0.0" when no row exists or its data is
     * empty.
     */
    private static String getHisUpgradeVersion() {
        String cacheData = "";
        List<CacheConfigEntity> list = DBHelper.getInstance().getCacheDao().queryList(0, TYPE_UPGRADE_VERSION, TYPE_UPGRADE_VERSION);
        if (list != null && list.size() > 0) {
            cacheData = list.get(0).cacheData;
        }
        return TextUtils.isEmpty(cacheData) ? "0.0.0" : cacheData;
    }

    /**
     * Updates the first existing row in place and keeps its id, or inserts a new row with a
     * time-based id when none exists.
     */
    private static void saveHisUpgradeVersion(String version) {
        CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
        List<CacheConfigEntity> list = cacheDao.queryList(0, TYPE_UPGRADE_VERSION, TYPE_UPGRADE_VERSION);
        CacheConfigEntity configEntity = (list != null && list.size() > 0) ? list.get(0) : null;
        if (configEntity == null) {
            configEntity = new CacheConfigEntity();
            configEntity.id = System.currentTimeMillis();
        }
        configEntity.cacheId = TYPE_UPGRADE_VERSION;
        configEntity.cacheType = TYPE_UPGRADE_VERSION;
        configEntity.cacheData = version;
        configEntity.ts = System.currentTimeMillis();
        if (list != null && list.size() > 0) {
            cacheDao.update(configEntity);
        } else {
            cacheDao.insert(configEntity);
        }
    }

    /**
     * Records the cached upgrade's version as dismissed, then deletes the cached upgrade rows, so
     * a later getUpgrade finds no row until upgrade() stores one again. Emits true even when
     * nothing was cached or parsing failed, in which case neither step happens.
     */
    public static Observable<Boolean> cancelUpgrade() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                CacheDao cacheDao = DBHelper.getInstance().getCacheDao();
                //清除缓存
                List<CacheConfigEntity> list = cacheDao.queryList(0, TYPE_UPGRADE, TYPE_UPGRADE);
                CacheConfigEntity configEntity = (list != null && list.size() > 0) ? list.get(0) : null;
                UpgradeEntity upgradeEntity = null;
                if (configEntity != null) {
                    try {
                        upgradeEntity = JsonUtil.fromJson(configEntity.cacheData, new TypeToken<UpgradeEntity>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                }
                // An entity whose version is null stores null, which getHisUpgradeVersion then
                // reads as "0.0.0".
                if (upgradeEntity != null) {
                    saveHisUpgradeVersion(upgradeEntity.version);
                    cacheDao.deleteAll(list);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
