// Stand-in for Google+ (People API). The people visible to the player are the device's other Google
// accounts, loaded a page at a time; the page token is the next page's offset.
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds every Person from the device's accounts on each call, so ids are Players.playerId
 * strings, not real Google+ profile ids.
 */
public class People {
	public static final int PAGE_SIZE = 20;

	public static class LoadPeopleResult {
		private final Status mStatus;
		private final PersonBuffer mBuffer;
		private final String mNextPageToken;

		LoadPeopleResult(int statusCode, List<Person> people, String nextPageToken) {
			mStatus = new Status(statusCode);
			mBuffer = new PersonBuffer(people);
			mNextPageToken = nextPageToken;
		}

		public Status getStatus() {
			return mStatus;
		}

		public PersonBuffer getPersonBuffer() {
			return mBuffer;
		}

		/** Null on the last page. */
		public String getNextPageToken() {
			return mNextPageToken;
		}
	}

	private static List<Person> accounts(GoogleApiClient client, boolean withPlayer) {
		List<Person> people = new ArrayList<Person>();
		for (Account account : AccountManager.get(client.getContext()).getAccountsByType(GoogleApiClient.ACCOUNT_TYPE))
			if (withPlayer || !account.equals(client.getAccount()))
				people.add(Person.fromAccount(client.getContext(), account));
		return people;
	}

	private static PendingResult<LoadPeopleResult> notConnected() {
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(ConnectionResult.SIGN_IN_REQUIRED, new ArrayList<Person>(), null));
	}

	/** One page, from pageToken (null for the first). */
	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		if (!client.isConnected())
			return notConnected();
		List<Person> people = accounts(client, false);
		int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
		int to = Math.min(from + PAGE_SIZE, people.size());
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(0, people.subList(from, to), to < people.size() ? Integer.toString(to) : null));
	}

	/** The people with the given ids. */
	public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... ids) {
		if (!client.isConnected())
			return notConnected();
		List<String> wanted = Arrays.asList(ids);
		List<Person> people = new ArrayList<Person>();
		// Only device accounts, the player's own included, can match here, whereas the real API
		// loads any Google+ person by id.
		for (Person person : accounts(client, true))
			if (wanted.contains(person.getId()))
				people.add(person);
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(0, people, null));
	}

	/** Null when not connected. */
	public Person getCurrentPerson(GoogleApiClient client) {
		return client.isConnected() ? Person.fromAccount(client.getContext(), client.getAccount()) : null;
	}
}
