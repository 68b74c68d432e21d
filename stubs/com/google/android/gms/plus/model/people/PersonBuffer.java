// Stand-in for Google+ (people model): one page of loaded people.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersonBuffer implements Iterable<Person> {
	private final List<Person> mPeople;

	public PersonBuffer(List<Person> people) {
		mPeople = new ArrayList<Person>(people);
	}

	public Iterator<Person> iterator() {
		return mPeople.iterator();
	}

	public int getCount() {
		return mPeople.size();
	}

	public void release() {
		mPeople.clear();
	}
}
