/*
 * Serializable holder for a list of Programe channels, reached through getmPros and setmPros.
 */
package com.beldavik.brasiltv.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProgrameBean implements Serializable {
	private ArrayList<Programe> mPros;

	public ArrayList<Programe> getmPros() {
		return mPros;
	}

	public void setmPros(ArrayList<Programe> mPros) {
		this.mPros = mPros;
	}
}
