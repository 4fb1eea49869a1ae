/*
 * Base adapter holding a context and a lazily created observable. List views register through
 * registerDataSetChangeObservable and are told to rebuild when notifyDateSetChanged runs.
 */
package com.tortetec.app.support.widget.list.app.base;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

public abstract class BasePlatformAdater implements IPlatformAdater {
	
	private DataSetChangedObservable mDataSetChangedObservable;
	private Context context;
	
	public void registerDataSetChangeObservable(Observer mObserver){
		if(mDataSetChangedObservable==null){
			mDataSetChangedObservable = new DataSetChangedObservable();
		}
		mDataSetChangedObservable.addObserver(mObserver);
	}
	public void notifyDateSetChanged(){
		// Before any registration there is no observable, so nothing happens.
		if(mDataSetChangedObservable!=null){
			mDataSetChangedObservable.notifyChanged();
		}
	}

	private class DataSetChangedObservable extends Observable{
		public void notifyChanged(){
			// Without setChanged, notifyObservers would skip the observers.
			setChanged();
			notifyObservers();
		}
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
}
