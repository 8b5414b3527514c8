/*
 * Reads and writes Device entities in an ObjectBox store, using the database field's connection
 * cast to BoxStore. Most methods wrap their work in Observable.create, so nothing touches the
 * store until a subscriber subscribes, and each subscription runs the work again. deleteDevice,
 * findBySerialNo, getAllDevice and makeDevice run at once and return plain values. Devices are
 * matched by serialNo without regard to case, and insert also matches on address. Most failures
 * are logged, then either passed to onError or turned into a null, false or empty result,
 * depending on the method.
 */
package com.valritia.inaplab.dao.impl;

import com.valritia.inaplab.dao.Database;
import com.valritia.inaplab.dao.DeviceDao;
import com.valritia.inaplab.error.CustomizeError;
import com.valritia.inaplab.model.entity.Device;
import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.entity.Device_;

import io.objectbox.BoxStore;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * The database field must be set before any method runs, and DeviceDAOImpl_ sets it in init_. Each
 * call asks it for the connection again rather than keeping the BoxStore.
 */
@Slf4j
public class DeviceDAOImpl  implements DeviceDao
{
    /*-------------------- Variables Definition Begin ----------------------*/

    Database database;
    
    /*-------------------- Variables Definition End ------------------------*/
    
    /*-------------------- PUBLIC FUNCTION BEGIN ------------------------*/
    @Override
    public Observable<List<Device>> all()
    {
        // Emits the full device list once, then completes; an exception while reading is logged
        // and passed to onError instead.
        return Observable.create(new ObservableOnSubscribe<List<Device>>()
        {
            @Override
            public void subscribe(ObservableEmitter<List<Device>> emitter)
            {
                try
                {
                    // getConnection's result is cast to BoxStore; if the cast fails, the catch
                    // below sends that error to onError like any other.
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Device> deviceBox = dbConnection.boxFor(Device.class);

                    QueryBuilder<Device> query = deviceBox.query();

                    // A query with no conditions matches every Device, so an empty box yields an
                    // empty list, not an error.
                    List<Device> deviceList = query.build().find();

                    emitter.onNext(deviceList);
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public Observable<Boolean> delete(String serialNo)
    {
    	Observable<Boolean> result = null;
    	try
    	{
    		// There is no try block inside this subscribe, so an exception from the query or
    		// removal is passed to onError by Observable.create and is not logged.
    		result = Observable.create(new ObservableOnSubscribe<Boolean>()
	        {
	            @Override
	            public void subscribe(ObservableEmitter<Boolean> emitter)
	            {
	                BoxStore dbConnection = (BoxStore) database.getConnection();
	                Box<Device> mBox = dbConnection.boxFor(Device.class);
	                QueryBuilder<Device> mQueryBuilder = mBox.query();
	                // CASE_INSENSITIVE means a stored "SN-01" also matches "sn-01", so one call
	                // can remove several devices whose serials differ only in case.
	                mQueryBuilder.equal(Device_.serialNo, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
	                List<Device> deviceList = mQueryBuilder.build().find();
	                for (Device device : deviceList)
	                {
	                	mBox.remove(device);
	                }
	                // True is emitted even when nothing matched, so it signals only that no
	                // exception occurred.
	                emitter.onNext(true);
	                emitter.onComplete();
	            }
	        });
    	}
    	catch(Exception ex)
    	{
    		log.error("", ex);
    	}
    	
        return result;
    }
    
    @Override
    public Observable<Boolean> deleteAll()
    {
    	// Clears the whole Device box, then emits true and completes; errors are logged and sent
    	// to onError.
    	return Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter)
            {
                try
                {
                	BoxStore dbConnection = (BoxStore) database.getConnection();
                	Box<Device> deviceBox = dbConnection.boxFor(Device.class);
                	deviceBox.removeAll();

                    emitter.onNext(true);
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }

    /**
     * Synchronous form of delete that removes every case-insensitive serialNo match. It returns
     * false only when an exception is caught, so a serial with no match still gives true.
     */
    public Boolean deleteDevice(String serialNo)
    {
    	Boolean result = true;
    	try
    	{
    		BoxStore dbConnection = (BoxStore) database.getConnection();
            Box<Device> mBox = dbConnection.boxFor(Device.class);
            QueryBuilder<Device> mQueryBuilder = mBox.query();
            mQueryBuilder.equal(Device_.serialNo, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            List<Device> deviceList = mQueryBuilder.build().find();
            for (Device device : deviceList)
            {
            	mBox.remove(device);
            }
            
    	}
    	catch(Exception ex)
    	{
    		log.error("Delete Device Error ", ex);
    		result = false;
    	}
    	
    	return result;
    }
    
    @Override
    public Observable<Device> find(String serialNo)
    {
    	// Emits the first device whose serialNo matches without regard to case; when several
    	// match, the rest are ignored.
    	return Observable.create(new ObservableOnSubscribe<Device>()
	        {
	            @Override
	            public void subscribe(ObservableEmitter<Device> emitter)
	            {
	                try
	                {
		            	BoxStore dbConnection = (BoxStore) database.getConnection();
		                Box<Device> mBox = dbConnection.boxFor(Device.class);
		                QueryBuilder<Device> mQueryBuilder = mBox.query();
		                mQueryBuilder.equal(Device_.serialNo, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
		                List<Device> deviceList = mQueryBuilder.build().find();

                        if(deviceList.size() != 0)
                        {
                            log.info("deviceList.size() != 0");
                            Device device = deviceList.get(0);
                            emitter.onNext(device);
                            emitter.onComplete();
                        }
                        else
                        {
                            log.info("deviceList.size() == 0");
                            // No match is reported as onError with CustomizeError.Empty rather
                            // than an empty completion, so subscribers must treat that error as
                            // "not found".
                            emitter.onError(CustomizeError.Empty);
                        }
	                }
	                catch (Exception exception)
                    {
                        log.error("", exception);
                        emitter.onError(exception);
                    }
	            }
	        });
    }
    
    @Override
    public Device findBySerialNo(String serialNo)
    {
        Device resultDevice = null;
        try
        {
        	BoxStore dbConnection = (BoxStore) database.getConnection();
            Box<Device> mBox = dbConnection.boxFor(Device.class);
            QueryBuilder<Device> mQueryBuilder = mBox.query();
            mQueryBuilder.equal(Device_.serialNo, serialNo, QueryBuilder.StringOrder.CASE_INSENSITIVE);
            // findFirst returns null when nothing matches, and the catch also leaves null, so
            // callers cannot tell a missing device from a failed query.
            resultDevice = mQueryBuilder.build().findFirst();
        }
        catch (Exception ex)
        {
            log.error("findBySerialNo try catch error ", ex);
        }
    	return resultDevice;
    }

    @Override
    public List<Device> getAllDevice()
    {
    	// Starts as an empty list so a failed query returns empty rather than null.
    	List<Device> resultDevices = new ArrayList<Device>();
		try
    	{
			BoxStore dbConnection = (BoxStore) database.getConnection();
        	Box<Device> deviceBox = dbConnection.boxFor(Device.class);

        	QueryBuilder<Device> query = deviceBox.query();

        	resultDevices = query.build().find();
		}
		catch(Exception ex)
      	{
      		log.error("Get All Device Error ", ex);
      	}
    	return resultDevices;
    }

    @Override
    public Observable<Device> insert(final Device device)
    {
        log.info("DeviceDAOImpl insert.1");
        Observable<Device> result = null;
        try
        {
            // The duplicate check and put run on each subscription; exceptions there reach onError
            // through Observable.create without being logged.
            result = Observable.create(new ObservableOnSubscribe<Device>()
            {
                @Override
                public void subscribe(ObservableEmitter<Device> emitter)
                {
                    long id;
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Device> deviceBox = dbConnection.boxFor(Device.class);

                    QueryBuilder<Device> query = deviceBox.query();

                    // Both conditions must hold: a device counts as already stored only when its
                    // serialNo and its address each match without regard to case.
                    query.equal(Device_.serialNo, device.getSerialNo(), QueryBuilder.StringOrder.CASE_INSENSITIVE);
                    query.equal(Device_.address, device.getAddress(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

                    List<Device> deviceList = query.build().find();

                    // Example: with ("AB1", "x") stored, inserting ("ab1", "X") finds a match and
                    // stores nothing. Inserting ("AB1", "y") finds none and is put as a new
                    // device.
                    if(deviceList.size() == 0)
                    {
                        id = deviceBox.put(device);
                        log.info("(DeviceDAOImpl) insert id = " + id);
                    }
                    // The argument is emitted whether or not it was put, so after a duplicate the
                    // emitted device is not the stored one and keeps whatever id it had.
                    emitter.onNext(device);
                    emitter.onComplete();
                }
            });
        }
        catch (Exception ex)
        {
            log.error("Exception e = ", ex);
        }
        return result;
    }

    /**
     * Returns a new, unsaved Device linked to the given category through its devicecategory
     * relation, or null when category is null; nothing is written to the store.
     */
    public Device makeDevice(DeviceCategory category)
    {
        Device returnDevice = null;
        try
        {
            if(category != null)
            {
                returnDevice = new Device();
                returnDevice.devicecategory.setTarget(category);
            }
        }
        catch (Exception ex)
        {
            log.error("",ex);
        }
        return returnDevice;
    }

    @Override
	public Observable<Device> update(final Device device)
    {
        // Runs only when exactly one stored device has this serialNo. With zero or several
        // matches, it completes without emitting a device.
        return Observable.create(new ObservableOnSubscribe<Device>()
        {
            @Override
            public void subscribe(ObservableEmitter<Device> emitter)
            {
                try
                {
                    long id = 0;
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Device> deviceBox = dbConnection.boxFor(Device.class);
                    QueryBuilder<Device> query = deviceBox.query();
                    query.equal(Device_.serialNo, device.getSerialNo(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

                    List<Device> deviceList = query.build().find();
                    if(deviceList.size() == 1)
                    {
                        Device frDevice = deviceList.get(0);
                        frDevice.setPressure(device.getPressure());
                        // frDevice carries the stored id, so put overwrites that record rather
                        // than adding one; only pressure is taken from the argument.
                        id = deviceBox.put(frDevice);
                        log.info("update device id = " + id);
                        emitter.onNext(frDevice);
                    }
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }
    
    /**
     * Uses the same lookup and exactly-one rule as update, but copies both version and pressure
     * onto the stored device before putting it back.
     */
    public Observable<Device> updateVersionPressure(final Device device)
    {
        return Observable.create(new ObservableOnSubscribe<Device>()
        {
            @Override
            public void subscribe(ObservableEmitter<Device> emitter)
            {
                try
                {
                    long id = 0;
                    BoxStore dbConnection = (BoxStore) database.getConnection();
                    Box<Device> deviceBox = dbConnection.boxFor(Device.class);
                    QueryBuilder<Device> query = deviceBox.query();
                    query.equal(Device_.serialNo, device.getSerialNo(), QueryBuilder.StringOrder.CASE_INSENSITIVE);

                    List<Device> deviceList = query.build().find();
                    if(deviceList.size() == 1)
                    {
                        Device frDevice = deviceList.get(0);
                        frDevice.setVersion(device.getVersion());
                        frDevice.setPressure(device.getPressure());
                        id = deviceBox.put(frDevice);
                        log.info("updateVersionPressure device id = " + id);
                        emitter.onNext(frDevice);
                    }
                    emitter.onComplete();
                }
                catch (Exception exception)
                {
                    log.error("", exception);
                    emitter.onError(exception);
                }
            }
        });
    }
    /*-------------------- PUBLIC FUNCTION END --------------------------*/
}
