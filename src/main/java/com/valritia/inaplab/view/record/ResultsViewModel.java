/*
 * Backs the daily results screen. It wires the streams the view puts into Input, downloads the
 * latest day's report, and turns that report into dates, charts and value tiles emitted through
 * Output subjects. setUp must run after the view has assigned its click and text streams: it
 * subscribes to all of them, then starts queryRecords("day"). Saving collects the checked factors,
 * rest ratings and remedies from the database subjects and joins their IDs. It posts them with the
 * memo under the record id taken from the last download, then reloads the day. Both loading and
 * saving show the navigation wait dialog and rely on later steps to dismiss it.
 */
package com.valritia.inaplab.view.record;

import android.util.Log;

import com.valritia.inaplab.R;
import com.valritia.inaplab.ValritiaApplication;
import com.valritia.inaplab.model.FragmentInfo;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.cloud_api_response.DownloadRecordsResponse;
import com.valritia.inaplab.model.custom.ResultItemDetail;
import com.valritia.inaplab.model.custom.ResultOximeterDetail;
import com.valritia.inaplab.model.entity.Factor;
import com.valritia.inaplab.model.entity.InapComplianceData;
import com.valritia.inaplab.model.entity.OximeterDeviceData;
import com.valritia.inaplab.model.entity.Remedy;
import com.valritia.inaplab.model.entity.ReportData;
import com.valritia.inaplab.model.entity.RestRating;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.service.network.RequestBodyMaker;
import com.valritia.inaplab.service.network.VerifyTokenBeforeApiService;
import com.valritia.inaplab.service.record.ReceiveDataService;
import com.valritia.inaplab.utility.FragmentUtility;
import com.valritia.inaplab.utility.TFragmentInfo;
import com.valritia.inaplab.utility.TMathUtility;
import com.valritia.inaplab.utility.TStringUtility;
import com.valritia.inaplab.utility.TTimeUtility;
import com.valritia.inaplab.view.base.BaseViewModel;
import com.valritia.inaplab.view.main.FactorSelectViewController2;
import com.valritia.inaplab.view.main.FactorSelectViewModel2;
import com.valritia.inaplab.view.main.ResultReportRemediesSelectViewModel;
import com.valritia.inaplab.view.main.ResultReportRestRatingsSelectViewModel;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Input carries the streams the view supplies and the lists it observes. Output carries everything
 * the view renders. All subscriptions are collected through addDisposable, so they last until the
 * base class disposes them.
 */
public class ResultsViewModel extends BaseViewModel {

	/**
	 * The view assigns the Observable fields before calling setUp. addFactorClicked,
	 * memoTextChanged and saveClicked are checked there, and setUp returns false when any of them
	 * is missing.
	 */
	public class Input {
		public Observable<Unit> 	addFactorClicked;
		public Observable<Unit> 	addRestRatingClicked;
		public Observable<CharSequence> memoTextChanged;
		public Observable<Unit>		addRemedyClicked;
		public Observable<Unit> 	saveClicked;

		/**
		 * A ReplaySubject re-emits every list it has received to each new subscriber. A view that
		 * subscribes after setUp has forwarded the database lists still gets them all, oldest
		 * first.
		 */
		public ReplaySubject<List<Factor>> checkFactorsSubject = ReplaySubject.create();
		public ReplaySubject<List<RestRating>> checkRestRatingsSubject = ReplaySubject.create();
		public ReplaySubject<List<Remedy>> checkRemediesSubject = ReplaySubject.create();

		/**
		 * Set true by setUp before the first query, and again whenever a note-update reply
		 * arrives, whether it succeeded or not.
		 */
		public boolean 			alreadyBuild = false;
		// (GONE/VISIBLE)-Toggle
		public Observable<Boolean> treatmentToggleClickObservable;

		// 點了OmniRing Hr ECG More btn
		public PublishSubject omniRingEcgMoreClicked = PublishSubject.create();

	}

	/**
	 * BehaviorSubjects keep their latest value, so a view that subscribes again, for example after
	 * a rotation, redraws at once. PublishSubjects deliver only events sent after the view has
	 * subscribed.
	 */
	public class Output {
		//Output
		public BehaviorSubject<String> inapDatetimeFullSubject = BehaviorSubject.create();
		/**
		 * BehaviorSubject<String> holding the latest oximeter date-time text. The latest value is
		 * replayed to each new subscriber.
		 */
		public BehaviorSubject<String> oxiDatetimeFullSubject = BehaviorSubject.create();
		/**
		 * Receives the record's sleep-note string as downloaded. It is the same comma-joined
		 * factor IDs that a save sends under the "sleepnote" key.
		 */
		public BehaviorSubject<String> downloadRecordFactorsSubject = BehaviorSubject.create();
		public BehaviorSubject<String> downloadRecordRestRatingSubject = BehaviorSubject.create();
		public BehaviorSubject<String> downloadRecordRemedySubject = BehaviorSubject.create();
		public BehaviorSubject<String> downloadRecordMemoSubject = BehaviorSubject.create();
		public BehaviorSubject<String> titleFullTimeSubject = BehaviorSubject.create();
		/**
		 * Receives the compliance data's treat values. It is only emitted when the downloaded
		 * record has compliance data, so its previous value stays otherwise.
		 */
		public BehaviorSubject<List> sealPercentSubject = BehaviorSubject.create();
		// 今日數據 subject >> iNap 封印時間百分比
		public BehaviorSubject<List> inapSealPercentSubject = BehaviorSubject.create();
		public BehaviorSubject<List> pumpingSubject = BehaviorSubject.create();
		/**
		 * Month/day form of the record timestamp. titleFullTimeSubject gets the full
		 * year/month/day form of the same timestamp.
		 */
		public BehaviorSubject<String> detailDateSubject = BehaviorSubject.create();
		public BehaviorSubject<String> totalTreatmentSubject = BehaviorSubject.create();
		// 今日數據 subject >> iNap 總治療時間
		public BehaviorSubject<String> inapTotalTreatmentSubject = BehaviorSubject.create();
		/**
		 * Emits true only after the server accepts a note update. A rejected update goes to
		 * dataSource.errorSubject instead.
		 */
		public PublishSubject saveResultSubject = PublishSubject.create();
		/**
		 * False when the record has no compliance data. Otherwise it carries that data's own
		 * isShow flag. isShowINapView follows the same rule for the real-time data.
		 */
		public PublishSubject<Boolean> isShowComplianceView = PublishSubject.create();
		public PublishSubject<Boolean> isShowINapView = PublishSubject.create();
		// 在 queryRecord()回應回來以後判斷 recordModels是否 > 0 None >> 顯示no data的view
		public PublishSubject<Boolean> isShowNoDataView = PublishSubject.create();
		/**
		 * Mirrors each value of input.treatmentToggleClickObservable, which setUp relays here
		 * unchanged.
		 */
		public PublishSubject<Boolean> isTreatmentToggleViewShow = PublishSubject.create();
		//使用者的使用紀錄
		public BehaviorSubject<List> pressureLineChartSubject = BehaviorSubject.create();
		public PublishSubject chartMotionEventSubject = PublishSubject.create();


		/**
		 * Both tile lists are sent on every successful download. A section without data gets an
		 * empty list, so the view clears the tiles of the previous record.
		 */
		public PublishSubject<List<ResultItemDetail>> mComplianceResultItemSubject = PublishSubject.create();
		public PublishSubject<List<ResultItemDetail>> mINapResultItemSubject = PublishSubject.create();
		/**
		 * One entry per oximeter device in the record, each with its own tiles and chart series.
		 */
		public PublishSubject<List<ResultOximeterDetail>> resultOximeterDetailSubject = PublishSubject.create();


	}



    @Inject
    DataSource dataSource;

	@Inject
	EcgListViewModel ecgListViewModel;

    /**
     * Shared navigation state. Its output shows and dismisses the wait dialog, shows toasts and
     * switches fragments through fragmentInfoSubject.
     */
    @Inject
    NavigationViewModel navigationViewModel;

	@Inject
	NetworkService networkService;

    /**
     * Fetches the cloud record for an account and date type. Used by both download methods.
     */
    @Inject
    ReceiveDataService mReceiveDataService;

    @Inject
    VerifyTokenBeforeApiService verifyTokenBeforeApiService;

    @Inject
    FactorSelectViewModel2 mFactorSelectViewModel2;

    @Inject
    ResultReportRestRatingsSelectViewModel resultReportRestRatingsSelectViewModel;

    @Inject
	ResultReportRemediesSelectViewModel resultReportRemediesSelectViewModel;



	public Input input = new Input();
	public Output output = new Output();

	boolean isFirstClick = false;


	/**
	 * Updated with the saved selections and memo after a successful note update, but only when it
	 * is not null.
	 */
	private DownloadRecordsResponse mRecordsResponse;
	//同狀態校閱給後台
	private String mSleepFactors;
	/**
	 * mSleepFactors, mSleepRestRatings and mSleepRemedies hold the comma-joined IDs of the last
	 * save attempt. They are written before the request goes out.
	 */
	private String mSleepRestRatings;
	private String mSleepRemedies;
	/**
	 * Latest memo text from memoTextChanged. It starts empty, so a save made before any typing
	 * sends an empty memonote.
	 */
	private String memoNote = "";
	/**
	 * Cloud id of the record on screen. It stays 0 until a download supplies one, and
	 * setRecordIdNote keeps it when given a negative value.
	 */
	private long recordId_note = 0;
	private Integer selectedChart = null;








    /**
     * Each emission of omniRingEcgMoreClicked opens the ECG list screen, with the results screen
     * as its origin. The emitted item is handed to a Consumer<Boolean>, and its value is not read.
     */
    private void bindOmniRingECGMore() {
		try {
			addDisposable(input.omniRingEcgMoreClicked.subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) {
					FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
							EcgListController.TAG,
							ResultsViewController.TAG,
							R.string.ecg_list,
							true,
							0,
					        FragmentUtility.REPORT_ECG_LIST,
							FragmentUtility.RESULTS,
							R.string.null_title);
					navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("omniRingEcgMoreClicked error ", throwable);
				}
			}));
		} catch (Exception e) {
			log.error("", e);
		}
    }


	/**
	 * The list arrives on the main thread and goes to processDownloadRecordsResponseList, which
	 * dismisses the wait dialog. A stream error dismisses it here instead. An exception while
	 * building the request shows the unstable-network toast.
	 */
	private void callDownloadRecordsApi(String token, String dateTime_type) {
		try {
			log.info("callDownloadRecordsApi DateTime_Type: " + dateTime_type);
			addDisposable(
					mReceiveDataService.getAndDownloadCloudRecord(this.dataSource.getUser().getAccount(), dateTime_type, 0, 1)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<List<ReportData>>() {
								@Override
								public void accept(List<ReportData> downloadRecordsResponse) {
									processDownloadRecordsResponseList(downloadRecordsResponse);
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) {
									log.error("", throwable);
									navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
								}
							})
			);
		} catch (Exception e) {
			log.error("", e);
			navigationViewModel.output.showToastSubject.onNext(R.string.msg_net_is_not_stable);
		}
	}

	/**
	 * Makes the same download as callDownloadRecordsApi and sends the list to the same processor,
	 * but registers no error handler of its own.
	 */
	private void callEcgRecordsApi(String token, String dateTime_type) {
		try {
			log.info("callDownloadRecordsApi DateTime_Type: " + dateTime_type);
			addDisposable(
					mReceiveDataService.getAndDownloadCloudRecord(this.dataSource.getUser().getAccount(), dateTime_type, 0, 1)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<List<ReportData>>() {
								@Override
								public void accept(List<ReportData> downloadRecordsResponse) {
									processDownloadRecordsResponseList(downloadRecordsResponse);
								}
							})
			);
		} catch (Exception e) {
			log.error("", e);
			navigationViewModel.output.showToastSubject.onNext(R.string.msg_net_is_not_stable);
		}
	}

    /**
     * On a successful reply it copies the saved selections into mRecordsResponse and signals
     * saveResultSubject. On a failed reply it forwards the server message to
     * dataSource.errorSubject. A network error dismisses the wait dialog and shows a toast.
     */
    private void callUpdateNoteApi(String token, RequestBody requestBody) {
		boolean isParametersNull = token == null || requestBody == null;
		if (isParametersNull) {
			Log.e("yferr: ", "ResultsViewModel: callUpdateNoteApi failed, token or requestBody is null");
		}
		try {
			addDisposable(
					networkService.toUpdateNote(token, requestBody)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<CloudResponse>() {
								@Override
								public void accept(CloudResponse updateSleepNoteResponse) {
									input.alreadyBuild = true;
									// isSuccess decides between the save-success path and the
									// server-error path. Both paths then reload the day below.
									if (updateSleepNoteResponse.isSuccess()) {
										log.info("Update memo success . ");

										// These copies come from the fields that
										// setRecordItemClickStatus filled for this same request,
										// so the cached response matches what was sent.
										if (mRecordsResponse != null) {
											mRecordsResponse.setSleepNote(mSleepFactors);
											mRecordsResponse.setRestRating(mSleepRestRatings);
											mRecordsResponse.setRemedies(mSleepRemedies);
											mRecordsResponse.setMemoNote(memoNote);
										}
										output.saveResultSubject.onNext(true);
									}
									else {
										log.info("Update memo fail . ");
										dataSource.errorSubject.onNext(updateSleepNoteResponse.getMessage());
									}
									// Runs for both success and failure replies. The screen
									// reloads the server's version of the record, and that load is
									// what dismisses the wait dialog opened on save.
									queryRecords("day");
								}
							}, new Consumer<Throwable>() {
								@Override
								public void accept(Throwable throwable) {
									log.info("", throwable);
									navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
									navigationViewModel.output.showToastSubject.onNext(R.string.msg_net_is_not_stable);
								}
							})
			);
		} catch (Exception e) {
			Log.e("yferr: ", "ResultsViewModel: callUpdateNoteApi failed, detail: " + e);
			log.error("", e);
		}
    }

	/**
	 * Keeps memoNote equal to the latest text, which setRecordItemClickStatus reads when building
	 * the request.
	 */
	private void inMemoTextChanged() {
		try {
			addDisposable(input.memoTextChanged.subscribe(new Consumer<CharSequence>() {
				@Override
				public void accept(CharSequence charSequence) {
					memoNote = charSequence.toString();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.info("", throwable);
				}
			}));
		} catch (Exception e) {
			log.error("", e);
		}
    }

	/**
	 * A null stream is skipped without error. Each click tells all three selection view models to
	 * refresh, then opens the factor selection screen, with "results" as the title of the way
	 * back.
	 */
	private void onAddFactorClicked(Observable<Unit> addFactorClicked) {
        if (addFactorClicked != null) {
            try {
                addDisposable(addFactorClicked.subscribe(new Consumer<Unit>() {
					@Override
					public void accept(Unit unit) {
						mFactorSelectViewModel2.input.mGetNotifyDataSetChangeSubject.onNext(true);
						resultReportRestRatingsSelectViewModel.input.mGetNotifyDataSetChangeSubject.onNext(true);
						resultReportRemediesSelectViewModel.input.mGetNotifyDataSetChangeSubject.onNext(true);
						FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
								FactorSelectViewController2.TAG,
								ResultsViewController.TAG,
								R.string.factors,
								true,
								0,
						        FragmentUtility.RECORD_FACTORS,
								FragmentUtility.RESULTS,
								R.string.results);
						navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.info("", throwable);
					}
				}));
            } catch (Exception e) {
                log.error("", e);
            }
        }
    }

	/**
	 * Only the rest rating selection model is told to refresh, but the fragment info is the same
	 * factor selection screen that onAddFactorClicked opens.
	 */
	private void onAddRestRatingClicked(Observable<Unit> addRestRatingClicked) {
		if (addRestRatingClicked != null) {
			try {
				addDisposable(addRestRatingClicked.subscribe(new Consumer<Unit>() {
					@Override
					public void accept(Unit unit) {
						resultReportRestRatingsSelectViewModel.input.mGetNotifyDataSetChangeSubject.onNext(true);
						FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
								FactorSelectViewController2.TAG,
								ResultsViewController.TAG,
								R.string.factors,
								true,
								0,
						        FragmentUtility.RECORD_FACTORS,
								FragmentUtility.RESULTS,
								R.string.results);
						navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.info("", throwable);
					}
				}));
			} catch (Exception e) {
				log.error("", e);
			}
		}
	}

	/**
	 * Only the remedy selection model is told to refresh, and the same factor selection screen is
	 * opened.
	 */
	private void onAddRemedyClicked(Observable<Unit> addRemedyClicked) {
        if (addRemedyClicked != null) {
            try {
                addDisposable(addRemedyClicked.subscribe(new Consumer<Unit>() {
					@Override
					public void accept(Unit unit) {
						resultReportRemediesSelectViewModel.input.mGetNotifyDataSetChangeSubject.onNext(true);
						FragmentInfo fragmentInfo = TFragmentInfo.makeFragmentInfo(
								FactorSelectViewController2.TAG,
								ResultsViewController.TAG,
								R.string.factors,
								true,
								0,
				                FragmentUtility.RECORD_FACTORS,
								FragmentUtility.RESULTS,
								R.string.results);
						navigationViewModel.output.fragmentInfoSubject.onNext(fragmentInfo);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						log.info("", throwable);
					}
				}));
            } catch (Exception e) {
                log.error("", e);
            }
        }
    }

    //事件1-1: 按下 >> Subject check 項目
    private void onFactorSubject(ReplaySubject<List<Factor>> factorsSubject) {
        // Relays every factor list from the database subject into input.checkFactorsSubject.
        // Because the source replays, all earlier lists are forwarded at subscription time as
        // well.
        try {
            addDisposable(factorsSubject.subscribe(new Consumer<List<Factor>>() {
                @Override
				public void accept(final List<Factor> factors) {
                    log.info("device record model factorsSubject accept . ");
                    input.checkFactorsSubject.onNext(factors);
                }
            }, new Consumer<Throwable>() {
                @Override
				public void accept(Throwable throwable) {
                    log.error("FactorSubject error ", throwable);
                }
            }));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Relays every rest rating list from the database subject into input.checkRestRatingsSubject,
     * so the view observes the lists through Input.
     */
    private void onRestRatingSubject(ReplaySubject<List<RestRating>> restRatingsSubject) {
        try {
            addDisposable(restRatingsSubject.subscribe(new Consumer<List<RestRating>>() {
                @Override
				public void accept(final List<RestRating> restRatings) {
                    log.info("device record model factorsSubject accept . ");
                    input.checkRestRatingsSubject.onNext(restRatings);
                }
            }, new Consumer<Throwable>() {
                @Override
				public void accept(Throwable throwable) {
                    log.error("FactorSubject error ", throwable);
                }
            }));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    //事件1-1: 按下 >> Subject check 項目
    private void onRemedySubject(ReplaySubject<List<Remedy>> remediesSubject) {
        // Relays every remedy list from the database subject into input.checkRemediesSubject, in
        // the order they were emitted.
        try {
            addDisposable(remediesSubject.subscribe(new Consumer<List<Remedy>>() {
                @Override
				public void accept(final List<Remedy> remedies) {

                    log.info("device record model remediesSubject accept . ");
                    input.checkRemediesSubject.onNext(remedies);
                }
            }, new Consumer<Throwable>() {
                @Override
				public void accept(Throwable throwable) {
                    log.error("RemedySubject error ", throwable);
                }
            }));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    /**
     * Each save click subscribes to the current user. For every user it receives, it shows the
     * wait dialog and builds and sends the note update. Errors from the user stream are only
     * logged.
     */
    private void onSaveClicked() {
        try {
            addDisposable(input.saveClicked.subscribe(new Consumer<Unit>() {
                @Override
				public void accept(final Unit unit) {
                    Observable<User> userObservable = dataSource.getCurrentUser();
                    addDisposable(userObservable.subscribe(new Consumer<User>() {
                        @Override
						public void accept(final User user) {
							try {
								// The dialog is shown before the request is built, so a failure
								// inside setRecordItemClickStatus dismisses it in the catch below.
								navigationViewModel.output.waitDialogSubject.onNext(true);
								setRecordItemClickStatus(user);
							}catch (Exception e) {
								Log.e("yferr: ", "ResultsViewModel: onSaveClicked.saveClicked.accept failed, detail: " + e);
								navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
							}
                        }
                    }, new Consumer<Throwable>() {
                        @Override
						public void accept(Throwable throwable) {
                        	Log.e("yferr: ", "ResultsViewModel: onSaveClicked failed, detail: " + throwable);
                        }
                    }));
                }
            }, new Consumer<Throwable>() {
                @Override
				public void accept(Throwable throwable) {
                    log.info("", throwable);
                }
            }));
        } catch (Exception e) {
            log.error("", e);
        }
    }

    private static final Logger log = LoggerFactory.getLogger(ResultsViewModel.class);


	/**
	 * Only the first report in the list is shown. An empty list shows the no-data view and
	 * dismisses the dialog. Any exception in this method is only logged.
	 */
	public void processDownloadRecordsResponseList(List<ReportData> downloadRecordsResponse) {
		try {
			boolean isDataExists = downloadRecordsResponse.size() > 0;

			if (isDataExists) {
				ReportData recordsResponse = downloadRecordsResponse.get(0);
				// Stores the cloud id so that a later save updates this record. A negative id
				// leaves the previous one in place.
				setRecordIdNote(downloadRecordsResponse.get(0).getCloudID());
				this.output.isShowNoDataView.onNext(false);
				output.downloadRecordFactorsSubject.onNext((recordsResponse.getSleepNote()));
				output.downloadRecordRestRatingSubject.onNext((recordsResponse.getRestRating()));
				output.downloadRecordRemedySubject.onNext((recordsResponse.getRemedies()));
				output.downloadRecordMemoSubject.onNext((recordsResponse.getMemo()));

				// The same timestamp is formatted twice: "yyyy/MM/dd" for the title and "MM/dd"
				// for the detail header.
				output.titleFullTimeSubject.onNext(TTimeUtility.transformToDateByTimestamp(recordsResponse.getTimestamp(), "yyyy/MM/dd"));
				output.detailDateSubject.onNext(TTimeUtility.transformToDateByTimestamp(recordsResponse.getTimestamp(), "MM/dd"));

				// Each section's visibility is sent before its chart data. A missing section sends
				// only false and leaves its other subjects unchanged.
				boolean isHasInapCompliance = recordsResponse.getInapComplianceData() != null;
				if (isHasInapCompliance) {
					boolean show = recordsResponse.getInapComplianceData().isShow();
					output.isShowComplianceView.onNext(show);
					output.totalTreatmentSubject.onNext(recordsResponse.getInapComplianceData().getUsageTimeInFormat());
					output.sealPercentSubject.onNext(recordsResponse.getInapComplianceData().getTreatDataValues());
				} else {
                	boolean show = false;
					output.isShowComplianceView.onNext(show);
				}

				boolean isHasInapRealTime = recordsResponse.getInapRealTimeData() != null;
				if (isHasInapRealTime) {
					boolean show = recordsResponse.getInapRealTimeData().isShow();
					output.isShowINapView.onNext(show);
					// chart 的 record
					output.pressureLineChartSubject.onNext(recordsResponse.getInapRealTimeData().getPressureGroupDataValues());
					output.pumpingSubject.onNext(recordsResponse.getInapRealTimeData().getTreatDataValues());
				} else {
                	boolean show = false;
					output.isShowINapView.onNext(show);
				}




				ArrayList<ResultItemDetail> complianceResultDetailList = new ArrayList<>();
				ArrayList<ResultItemDetail> realTimeResultDetailList = new ArrayList<>();

				// Compliance tiles, in display order: set pressure range, usage time, sealing time
				// and sealing percentage.
				if (recordsResponse.getInapComplianceData() != null) {
					ResultItemDetail resultItemDetail = new ResultItemDetail();
					resultItemDetail.setItemTitleID(R.string.pressure);
					float minSsetPressure = recordsResponse.getInapComplianceData().getPressureSettingMin();
					float maxSsetPressure = recordsResponse.getInapComplianceData().getPressureSettingMax();

					int iItemRes;
					String sMinSetPressure = TStringUtility.floatToString(minSsetPressure);
					String sMaxSetPressure = TStringUtility.floatToString(maxSsetPressure);;


					// With US_FLAG, both limits are multiplied by 1.3595, rounded to a whole
					// number and shown with the mmhg_us unit. For example, a minimum of 10 becomes
					// 13.595, then 14. Without the flag, the raw floats are formatted and shown
					// with mmhg.
					if (INapProperties.Country.US_FLAG) {
						iItemRes = R.string.mmhg_us;
						double fMinSp = minSsetPressure * 1.3595;
						long iMinSp = Math.round(fMinSp);
						sMinSetPressure = TStringUtility.floatToString(iMinSp);
						double fMaxSp = maxSsetPressure * 1.3595;
						long iMaxSp = Math.round(fMaxSp);
						sMaxSetPressure = TStringUtility.floatToString(iMaxSp);
					} else {
						iItemRes = R.string.mmhg;
					}


					resultItemDetail.setMinPressure(sMinSetPressure);
					resultItemDetail.setMaxPressure(sMaxSetPressure);
					resultItemDetail.setItemUnit(iItemRes);
					resultItemDetail.setColorID(R.color.results_pressure_item_block_value);
					complianceResultDetailList.add(resultItemDetail);

					ResultItemDetail usageTimeDetail = new ResultItemDetail();
					usageTimeDetail.setItemTitleID(R.string.n_usage_time);
					// The usage time is converted to a float and passed through
					// TMathUtility.excuteFloat before String.valueOf turns it into the tile text.
					usageTimeDetail.setItemValue(String.valueOf(TMathUtility.excuteFloat(recordsResponse.getInapComplianceData().getUsageTimeInNumber().floatValue())));
					usageTimeDetail.setItemUnit(R.string.hr);
					usageTimeDetail.setColorID(R.color.results_usage_time_item_block_value);
					complianceResultDetailList.add(usageTimeDetail);

					ResultItemDetail sealingTimeDetail = new ResultItemDetail();
					sealingTimeDetail.setItemTitleID(R.string.sealing_time);
					sealingTimeDetail.setItemValue(String.valueOf(TMathUtility.excuteFloat(recordsResponse.getInapComplianceData().getSealTime().floatValue())));
					sealingTimeDetail.setItemUnit(R.string.hr);
					sealingTimeDetail.setColorID(R.color.results_sealing_item_block_value);
					complianceResultDetailList.add(sealingTimeDetail);

					ResultItemDetail percentageDetail = new ResultItemDetail();
					percentageDetail.setItemTitleID(R.string.sealing_percentage);
					// The seal percentage is shown as its own toString text, without any
					// conversion.
					percentageDetail.setItemValue(recordsResponse.getInapComplianceData().getSealPercent().toString());
					percentageDetail.setItemUnit(R.string.persentage);
					percentageDetail.setColorID(R.color.results_sealing_item_block_value);
					complianceResultDetailList.add(percentageDetail);
				}





				if (recordsResponse.getInapRealTimeData() != null) {
					ResultItemDetail avgPressureDetail = new ResultItemDetail();
					avgPressureDetail.setItemTitleID(R.string.n_avg_pressure);

					int iItemRes;
					float fAvgPressure = recordsResponse.getInapRealTimeData().getPressureAvg();
					String sAvgPressure = TStringUtility.floatToString(fAvgPressure);

					// Same scaling as the compliance pressure range. For example, an average of
					// 8.0 becomes 10.876, rounded to 11, with the mmhg_us unit.
					if (INapProperties.Country.US_FLAG) {
						iItemRes = R.string.mmhg_us;
						double fMinSp = fAvgPressure * 1.3595;
						long iMinSp = Math.round(fMinSp);
						sAvgPressure = TStringUtility.floatToString(iMinSp);
					} else {
						iItemRes = R.string.mmhg;
					}

					avgPressureDetail.setItemValue(sAvgPressure);
					avgPressureDetail.setItemUnit(iItemRes);
					avgPressureDetail.setColorID(R.color.results_general_item_block_value);
					realTimeResultDetailList.add(avgPressureDetail);

					ResultItemDetail usageTimeDetail = new ResultItemDetail();
					usageTimeDetail.setItemTitleID(R.string.n_pumping_time);
					// The pumping time is formatted as given and labelled with the minutes unit,
					// unlike the hour-based compliance times.
					usageTimeDetail.setItemValue(TStringUtility.floatToString(recordsResponse.getInapRealTimeData().getPumpingTime()));
					usageTimeDetail.setItemUnit(R.string.n_mins);
					usageTimeDetail.setColorID(R.color.results_general_item_block_value);
					realTimeResultDetailList.add(usageTimeDetail);

				}

				// Both lists are emitted here even when empty, after both sections have been
				// built.
				output.mComplianceResultItemSubject.onNext(complianceResultDetailList);
				output.mINapResultItemSubject.onNext(realTimeResultDetailList);

				ArrayList<ResultOximeterDetail> resultOximeterDetailList = new ArrayList<>();

				// One detail per device, titled by model and serial number joined with a space. It
				// holds ODI and SpO2 tiles plus the sleep, heart-rate, ODI-event, SpO2 and ECG
				// series.
				for (OximeterDeviceData oxiDeviceData: recordsResponse.getOximeterDevices()) {
					ResultOximeterDetail resultOximeterDetail = new ResultOximeterDetail();
					String typeAndSerialNo = oxiDeviceData.getModel() + " " + oxiDeviceData.getSerialNumber();
					Float avgHeartRate = oxiDeviceData.getHeartRateAvg();
					Float avgOdi = oxiDeviceData.getOdiAvg();
					Float avgSpo2 = oxiDeviceData.getSpo2Avg();

					resultOximeterDetail.setAvgHeartRate(avgHeartRate);
					resultOximeterDetail.setAvgOdi(avgOdi);
					resultOximeterDetail.setAvgSpo2(avgSpo2);
					resultOximeterDetail.setTypeAndSerialNo(typeAndSerialNo);

					ArrayList<ResultItemDetail> itemDetailList = new ArrayList<>();

					// Defaults to "0" when the average is null, so the tile shows 0 instead of
					// "null".
					String avgOdiValue = "0";
					try {
						if (avgOdi != null)
							avgOdiValue = oxiDeviceData.getOdiAvg().toString();
					} catch (Exception e) {
						log.error("OdiAvgValue error ", e);
					}
					ResultItemDetail odiDetail = new ResultItemDetail();
					odiDetail.setItemTitleID(R.string.odi);
					odiDetail.setItemValue(avgOdiValue);
					odiDetail.setItemUnit(R.string.n_splash_hr);
					odiDetail.setColorID(R.color.results_omniring_item_block_value);
					itemDetailList.add(odiDetail);

					// Same default as ODI: "0" when the SpO2 average is null.
					String avgSpO2Value = "0";
					try {
						if (avgSpo2 != null)
							avgSpO2Value = oxiDeviceData.getSpo2Avg().toString();
					} catch (Exception e) {
						log.error("OdiAvgValue error ", e);
					}
					ResultItemDetail spo2Detail = new ResultItemDetail();
					spo2Detail.setItemTitleID(R.string.spo2);
					spo2Detail.setItemValue(avgSpO2Value);
					spo2Detail.setItemUnit(R.string.persentage);
					spo2Detail.setColorID(R.color.results_omniring_item_block_value);
					itemDetailList.add(spo2Detail);

					resultOximeterDetail.setItemDetailList(itemDetailList);
					resultOximeterDetail.setSleepLogAxisList(oxiDeviceData.getSleepGroupDataValues());
					resultOximeterDetail.setHeartRateAxisList(oxiDeviceData.getHeartRateGroupDataValues());
					resultOximeterDetail.setOdiEventList(oxiDeviceData.getOdiDataValues());
					resultOximeterDetail.setSpo2AxisList(oxiDeviceData.getSpo2GroupDataValues());
					resultOximeterDetail.setmOmniRingEcgList(oxiDeviceData.getOmniRingEcgRecords());
					resultOximeterDetailList.add(resultOximeterDetail);
				}
				output.resultOximeterDetailSubject.onNext(resultOximeterDetailList);
				// Dismissed only after every output for the record has been emitted, which closes
				// the dialog opened by queryRecords.
				navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
			}
			else {
				this.output.isShowNoDataView.onNext(true);
				navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
			}
		} catch (Exception e) {
			log.error("", e);
		}
	}

	public void initView() {

	}



	/**
	 * Shows the wait dialog, reads the current user, and chooses how to reach the download.
	 * Offline, it downloads directly. With a valid token, it downloads. With an expired token, or
	 * a failed check, it refreshes the token first and re-reads the user.
	 */
	public void queryRecords(String mDateTime_type) {
		try {
			log.info("queryRecords() call . ");
			// The wait dialog shown here is dismissed in processDownloadRecordsResponseList once the
			// record or the no-data view has been shown, or in the error paths below.
			navigationViewModel.output.waitDialogSubject.onNext(true);

			addDisposable(dataSource.getCurrentUser().subscribe(new Consumer<User>() {
				@Override
				public void accept(final User user) {
					String token = user.getToken();
					log.info("token = " + (token == null ? "null" : "***"));

					// Offline, the token check is skipped. The download's own error handler then
					// dismisses the dialog.
					if (ValritiaApplication.isNetworkConnect() == false) {
						callDownloadRecordsApi(token, mDateTime_type);
						return;
					}
					addDisposable(verifyTokenBeforeApiService.checkTokenExpired()
							.subscribe(
									new Consumer<Boolean>() {
										@Override
										public void accept(Boolean isTokenAlive) {
											log.info("token alive : " + isTokenAlive);
											if (isTokenAlive) {
												callDownloadRecordsApi(token, mDateTime_type);
											}
											else {
												addDisposable(verifyTokenBeforeApiService.processTokenExpired().subscribe(new Consumer<Boolean>() {
													@Override
													public void accept(Boolean aBoolean) {
														// The user is read again after the refresh, so the
														// download gets the refreshed token rather than the
														// one captured above.
														addDisposable(
																dataSource.getCurrentUser()
																		.subscribeOn(Schedulers.io())
																		.subscribe(
																				new Consumer<User>() {
																					@Override
																					public void accept(User user) {
																						callDownloadRecordsApi(user.getToken(), mDateTime_type);
																					}
																				}, new Consumer<Throwable>() {
																					@Override
																					public void accept(Throwable throwable) {
																						log.info("", throwable);
																					}
																				}
																		)
														);
													}
												}, new Consumer<Throwable>() {
													@Override
													public void accept(Throwable throwable) {
														log.info("", throwable);
													}
												}));
											}
										}
									},
									new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) {
											log.info("", throwable);
											// A failed token check is handled like an expired
											// token: refresh, re-read the user, then download.
											addDisposable(verifyTokenBeforeApiService.processTokenExpired().subscribe(new Consumer<Boolean>() {
												@Override
												public void accept(Boolean aBoolean) {
													addDisposable(dataSource.getCurrentUser()
															.subscribeOn(Schedulers.io())
															.subscribe(new Consumer<User>() {
																		   @Override
																		   public void accept(User user) {
																			   callDownloadRecordsApi(user.getToken(), mDateTime_type);
																		   }
																	   }, new Consumer<Throwable>() {
																		   @Override
																		   public void accept(Throwable throwable) {
																			   log.info("", throwable);
																		   }
																	   }
															)
													);
												}
											}, new Consumer<Throwable>() {
												@Override
												public void accept(Throwable throwable) {
													log.info("", throwable);
												}
											}));
										}
									}));
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.info("", throwable);
					navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
				}
			}));
		} catch (Exception e) {
			log.error("", e);
			navigationViewModel.output.dismissWaitDialogSubject.onNext(true);
		}
	}

	/**
	 * Builds the note request from the checked items and sends it through the same token check and
	 * refresh flow as queryRecords. JSON errors, or a missing database list, throw to
	 * onSaveClicked's catch, which dismisses the wait dialog.
	 */
	private void setRecordItemClickStatus(final User user) throws JSONException {
		final String token = user.getToken();
		log.info("token = " + (token == null ? "null" : "***"));


		ArrayList<Factor> newFactors = new ArrayList<Factor>();
		// Reads the latest list held by the database subject. Only items whose isChecked is true
		// are kept, in list order.
		ArrayList<Factor> originFactors = (ArrayList<Factor> )this.dataSource.database.recordFactorsSubject.getValue();
		for (Factor factor : originFactors) {
			if (factor.isChecked()) {
				newFactors.add(factor);
			}
		}
		String sFactor = "";
		// The comma goes after every ID but the last. IDs 3, 7 and 9 build "3,", then "3,7,", then
		// "3,7,9". No checked items leave an empty string.
		for (int i = 0; i < newFactors.size(); i++) {
			if (i != newFactors.size() -1)
				sFactor += newFactors.get(i).getFactorID() + ",";
			else
				sFactor += newFactors.get(i).getFactorID();
		}


		ArrayList<RestRating> newRestFactors = new ArrayList<RestRating>();
		ArrayList<RestRating> originRestFactors = (ArrayList<RestRating> )this.dataSource.database.recordRestRatingsSubject.getValue();
		for (RestRating factor : originRestFactors) {
			if (factor.isChecked()) {
				newRestFactors.add(factor);
			}
		}
		String sRestFactor = "";
		// Same joining for rest ratings, by getRestRatingID.
		for (int i = 0; i < newRestFactors.size(); i++) {
			if (i != newRestFactors.size() -1)
				sRestFactor += newRestFactors.get(i).getRestRatingID() + ",";
			else
				sRestFactor += newRestFactors.get(i).getRestRatingID();
		}


		ArrayList<Remedy> newRemedies = new ArrayList<Remedy>();
		ArrayList<Remedy> originRemedies = (ArrayList<Remedy> )this.dataSource.database.recordRemediesSubject.getValue();
		for (Remedy remedy : originRemedies) {
			if (remedy.isChecked()) {
				newRemedies.add(remedy);
			}
		}

		String sRemedy = "";
		// Same joining for remedies, by getRemedyID.
		for (int i = 0; i < newRemedies.size(); i++) {
			if (i != newRemedies.size() -1)
				sRemedy += newRemedies.get(i).getRemedyID() + ",";
			else
				sRemedy += newRemedies.get(i).getRemedyID();
		}
		// Stored before the request so that callUpdateNoteApi's success handler can copy these
		// exact strings into mRecordsResponse.
		mSleepRemedies = sRemedy;
		mSleepRestRatings = sRestFactor;
		mSleepFactors = sFactor;


		JSONObject json = new JSONObject();
		// recordId_note is still 0 if no record has been downloaded since this view model was
		// created.
		json.put("id", recordId_note);
		json.put("sleepnote", sFactor);
		json.put("rest_rating", sRestFactor);
		json.put("remedies", sRemedy);
		json.put("memonote", memoNote);
		log.info("upload memo json = " + json.toString());

		// The body is built once and reused by whichever path finally calls callUpdateNoteApi,
		// including after a token refresh.
		final RequestBody requestBody = RequestBodyMaker.normalMake(json);
		//查看Token有沒有過期，過期了打refresh API
		addDisposable(
				verifyTokenBeforeApiService.checkTokenExpired()
						.subscribe(
								new Consumer<Boolean>() {
									@Override
									public void accept(Boolean isTokenAlive) {
										log.info("token alive : " + isTokenAlive);
										if (isTokenAlive) {
											try {
												callUpdateNoteApi(token, requestBody);
											} catch (Exception e) {
												Log.e("yferr: ", "ResultsViewdModel: setRecordItemClickStatus checkTokenExpired.accept failed, detail: " + e);
											}
										}
										else {
										    addDisposable(verifyTokenBeforeApiService.processTokenExpired().subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) {
                                                    addDisposable(
                                                            dataSource.getCurrentUser()
                                                                    .subscribeOn(Schedulers.io())
                                                                    .subscribe(
                                                                            new Consumer<User>() {
                                                                                @Override
                                                                                public void accept(User user) {
                                                                                    // Uses the token of the user re-read after the
                                                                                    // refresh, not the token captured at the start.
                                                                                    callUpdateNoteApi(user.getToken(), requestBody);
                                                                                }
                                                                            }, new Consumer<Throwable>() {
                                                                                @Override
                                                                                public void accept(Throwable throwable) {
                                                                                    log.info("", throwable);
                                                                                }
                                                                            }
                                                                    )
                                                    );
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    log.info("", throwable);
                                                }
                                            }));
										}
									}
								},
								new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) {
										log.info("", throwable);
                                        // A failed token check is treated as expiry, the same as
                                        // the matching branch in queryRecords.
                                        addDisposable(verifyTokenBeforeApiService.processTokenExpired().subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) {
                                                addDisposable(dataSource.getCurrentUser()
                                                        .subscribeOn(Schedulers.io())
                                                        .subscribe(new Consumer<User>() {
                                                                       @Override
                                                                       public void accept(User user) {
                                                                           callUpdateNoteApi(user.getToken(), requestBody);
                                                                       }
                                                                   }, new Consumer<Throwable>() {
                                                                       @Override
                                                                       public void accept(Throwable throwable) {
                                                                           log.info("", throwable);
                                                                       }
                                                                   }
                                                        )
                                                );
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                log.info("", throwable);
                                            }
                                        }));

									}
								}));
	}

	public long getRecordIdNote() {
		return recordId_note;
	}

	@Override
	public void onCleared() {
		super.onCleared();
	}

	/**
	 * Negative ids are ignored, so the previous id is kept. Zero is accepted.
	 */
	public void setRecordIdNote(long recordId_note) {
		if(recordId_note < 0)
			return;

		this.recordId_note = recordId_note;
	}

	/**
	 * Returns false without subscribing if addFactorClicked, memoTextChanged or saveClicked is
	 * null. The rest-rating and remedy streams may be null. treatmentToggleClickObservable is not
	 * checked first: if it is null, the exception is caught and false is returned after the
	 * earlier subscriptions were already added.
	 */
	@Override
	public boolean setUp() {
		try {
			if (input.addFactorClicked == null) {
				return false;
			}
			if (input.memoTextChanged == null) {
				return false;
			}
			if (input.saveClicked == null) {
				return false;
			}

			onAddFactorClicked(input.addFactorClicked);

			onAddRestRatingClicked(input.addRestRatingClicked);

			onAddRemedyClicked(input.addRemedyClicked);

			// These database subjects replay, so existing lists reach the Input relays immediately
			// and later changes follow.
			onFactorSubject(dataSource.database.recordFactorsSubject);

			onRestRatingSubject(dataSource.database.recordRestRatingsSubject);

			onRemedySubject(dataSource.database.recordRemediesSubject);

			bindOmniRingECGMore();

			inMemoTextChanged();

			onSaveClicked();

			this.addDisposable(input.treatmentToggleClickObservable.subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean isToggled) {
					output.isTreatmentToggleViewShow.onNext(isToggled);
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					log.error("treatmentToggleClickObservable subscribe error ", throwable);
				}
			}));


			// Set before the first query, which shows the wait dialog and loads the day's record.
			input.alreadyBuild = true;
			//查詢歷史紀錄資訊
			queryRecords("day");

			return  true;
		} catch (Exception e) {
			log.error("", e);
		}


		return false;
	}


}
