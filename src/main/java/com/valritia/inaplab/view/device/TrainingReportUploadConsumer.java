/*
 * Handles the server response to an endurance upload: on success it flags the report held by
 * parent.parent as uploaded and saves it through insertAndUpdate. It performs the same steps as
 * the response handler inside EnduranceUploadConsumer.
 */
package com.valritia.inaplab.view.device;

import com.valritia.inaplab.model.entity.TrainingReport;
import com.valritia.inaplab.service.network.CloudResponse;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

class TrainingReportUploadConsumer implements Consumer<CloudResponse> {

    /**
     * Its parent.parent supplies the report, and parent.parent.parent supplies the view model and
     * its services.
     */
    final EnduranceTokenValidConsumer parent;


    public TrainingReportUploadConsumer(EnduranceTokenValidConsumer parent) {

        this.parent = parent;
    }

    public void accept(CloudResponse cloudresponse) {
        // An unsuccessful response is ignored: nothing is logged and the report is not changed.
        if (cloudresponse.isSuccess()) {
            TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Upload: ")).append(cloudresponse.isSuccess()).toString());
            // The flag is set before the save so the persisted row carries it. It stays set in
            // memory even if the save fails.
            parent.parent.trainingReport.setAlreadyUpload(true);
            Observable<TrainingReport> update = parent.parent.parent.viewModel.mTrainingReportService.insertAndUpdate(parent.parent.trainingReport);
            LambdaObserver updateObserver = new LambdaObserver<>(
                                    new Consumer<TrainingReport>() {
                                        public void accept(TrainingReport trainingreport) {
                                            TongueStrengthViewModel.getLogger().info((new StringBuilder("TrainingReport Update isUpload: ")).append(trainingreport.isAlreadyUpload()).toString());
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        public void accept(Throwable throwable) {
                                            TongueStrengthViewModel.getLogger().error("Update Is Upload Training Report error ", throwable);
                                        }
                                    }
                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
            // Subscribing starts the save, and registering the observer lets the view model
            // dispose it with its other work.
            update.subscribe(updateObserver);
            parent.parent.parent.viewModel.addDisposable(updateObserver);

        }
    }
}
