/*
 * Keeps a process-wide, in-memory store of user entitlements and event subscriptions, and decides
 * which subscriptions may see a given entitled object. Entitlements are keyed by
 * "resourceType::user". Each subscription is held twice: once in a per-user set keyed by
 * "resourceType::user" and once in a per-firm filter set keyed by "resourceType::firm". The add
 * and remove paths keep both sets in step under subLock. Entitlements have to be stored before
 * subscriptions are added, because addSubscription validates against the stored entitlement. An
 * incoming DataRecord is mapped from its EVENT_ID to one or more resource types, turned into an
 * entitled object, and matched against the filter sets to find the subscriptions that can see it.
 */
package com.mibevo.ems.util.Entitlements;

import com.mibevo.ems.infra.DataRecord;
import com.mibevo.ems.util.EMSGUIConstants;
import com.mibevo.ems.util.constants.EntitlementConstants;
import com.mibevo.ems.util.references.EmsReferenceDataCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A singleton, so every caller of getInstance shares the same maps and locks.
 */
public class EntitlementsHelper {
	/**
	 * The firm value under which subscriptions with no filter firm are filed, and the firm whose
	 * users bypass firm and desk matching in isAllowed.
	 */
	private static final String FIRM_MIBEVO = "MIBEVO";
	private static final String DESK_MIBEVO = "MIBEVO";
	private static final String USER_MIBEVO = "MIBEVO";

	/**
	 * getVisibility returns NOT_ALLOWED when the subscription is invalid or filtered to another
	 * firm, ALLOWED_NOT_VISIBLE when it passes those checks but canSubSeeObject fails, and VISIBLE
	 * otherwise.
	 */
	public enum Visibility {
		NOT_SET, NOT_ALLOWED, ALLOWED_NOT_VISIBLE, VISIBLE
	};

	private static final EntitlementsHelper INSTANCE = new EntitlementsHelper();

	/**
	 * Holds one entitlement per resourceType::user key, and a later add for the same key replaces
	 * the earlier one.
	 */
	private ConcurrentMap<String, Entitlement> entitlements = new ConcurrentHashMap<String, Entitlement>();
	/**
	 * Per-user index from resourceType::user to that user's subscriptions. The inner HashSets are
	 * not thread-safe, so every read and write of them happens under subLock.
	 */
	private ConcurrentMap<String, Set<FDUSubscription>> subscriptions = new ConcurrentHashMap<String, Set<FDUSubscription>>();
	/**
	 * Per-firm index from resourceType::filterFirm, or resourceType plus FIRM_MIBEVO when no
	 * filter firm is set, to subscriptions; getVisibleSubscriptionsForObj reads it.
	 */
	private ConcurrentMap<String, Set<FDUSubscription>> subscriptionFilters = new ConcurrentHashMap<String, Set<FDUSubscription>>();
	/**
	 * entLock guards the entitlements map. subLock guards both subscription maps together, so the
	 * two indexes change as one step.
	 */
	private final ReentrantReadWriteLock entLock = new ReentrantReadWriteLock();
	private final ReentrantReadWriteLock subLock = new ReentrantReadWriteLock();

	private EntitlementsHelper() {
	}

	public static EntitlementsHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * Adds each entitlement in turn, ignoring the result of each add. It returns false only for a
	 * null list and true even when some entries were skipped for a null or empty user or resource
	 * type.
	 */
	public boolean loadEntitlements(List<Entitlement> entList) {
		if (entList == null)
			return false;

		for (Entitlement ent : entList) {
			addEntitlement(ent);
		}
		return true;
	}

	/**
	 * Refuses an entitlement whose user or resource type is null or empty; otherwise it replaces
	 * any entitlement already stored for the same key.
	 */
	public boolean addEntitlement(Entitlement ent) {
		String user = ent.getUser();
		String resType = ent.getResourceType();

		String entKey = getEntitlementKey(resType, user);
		if (entKey == null)
			return false;

		entLock.writeLock().lock();
		entitlements.put(entKey, ent);
		entLock.writeLock().unlock();

		return true;
	}

	/**
	 * Unlike loadEntitlements, this also returns false for an empty list. Entries with a null or
	 * empty user or resource type are skipped silently and the result is still true.
	 */
	public boolean updateEntitlements(List<Entitlement> entList) {
		if (entList == null || entList.size() == 0)
			return false;

		String user = null;
		String resType = null;
		String entKey = null;
		for (Entitlement ent : entList) {
			user = ent.getUser();
			resType = ent.getResourceType();
			entKey = getEntitlementKey(resType, user);
			if (entKey != null)
				entitlements.put(entKey, ent);
		}
		return true;
	}

	/**
	 * Returns true only if an entitlement was stored under the same resourceType::user key; the
	 * entry removed need not equal ent. The user's registered subscriptions stay in both indexes.
	 */
	public boolean removeEntitlement(Entitlement ent) {
		String user = ent.getUser();
		String resType = ent.getResourceType();

		String entKey = getEntitlementKey(resType, user);
		if (entKey == null)
			return false;

		entLock.writeLock().lock();
		Entitlement entRemoved = entitlements.remove(entKey);
		entLock.writeLock().unlock();

		if (entRemoved == null)
			return false;
		else
			return true;
	}

	/**
	 * Checks the subscription against the stored entitlement first, then files it in both indexes
	 * under a single write lock. HashSet.add keeps the existing element when an equal one is
	 * present, so a second request with the same fields but a different subscription ID leaves the
	 * first object in place.
	 */
	public boolean addSubscription(FDUSubscription sub) {
		if (!isValidSubscription(sub)) {
			return false;
		}

		String subKey = getSubscriptionKey(sub.getResourceType().toString(),
				sub.getUser());
		if (subKey == null)
			return false;

		subLock.writeLock().lock();
		Set<FDUSubscription> subSet = subscriptions.get(subKey);
		if (subSet == null) {
			subSet = new HashSet<FDUSubscription>();
			subscriptions.put(subKey, subSet);
		}

		subSet.add(sub);
		addFilterSub(sub);
		subLock.writeLock().unlock();

		return true;
	}

	/**
	 * Drops the subscription from its filter bucket only when the per-user set actually held an
	 * equal one, which keeps both indexes matched. Returns false when the user has no set for that
	 * resource type.
	 */
	public boolean removeSubscription(FDUSubscription sub) {
		String subKey = getSubscriptionKey(sub.getResourceType().toString(),
				sub.getUser());
		if (subKey == null)
			return false;

		subLock.writeLock().lock();
		Set<FDUSubscription> subSet = subscriptions.get(subKey);
		boolean subRemoved = false;
		if (subSet != null) {
			subRemoved = subSet.remove(sub);
			if (subRemoved)
				removeFilterSub(sub);
		}
		subLock.writeLock().unlock();

		return subRemoved;
	}

	/**
	 * Empties one user's set for one resource type through its iterator, so the set is not changed
	 * under a for-each loop. Each entry is removed from its filter bucket as it goes, and the
	 * emptied set stays in the map.
	 */
	private void removeAllSubscription(String resType, String user) {
		String subKey = getSubscriptionKey(resType, user);
		if (subKey == null)
			return;

		subLock.writeLock().lock();
		Set<FDUSubscription> subSet = subscriptions.get(subKey);
		if (subSet != null) {
			Iterator<FDUSubscription> iter = subSet.iterator();
			while (iter.hasNext()) {
				FDUSubscription sub = iter.next();
				iter.remove();
				removeFilterSub(sub);
			}
		}
		subLock.writeLock().unlock();
	}

	/**
	 * Walks every TradeResources value and takes the write lock once per resource type rather than
	 * once for the whole user.
	 */
	public void removeAllSubscriptions(String user) {
		EntitlementConstants.TradeResources[] resources = EntitlementConstants.TradeResources.values();
		for (EntitlementConstants.TradeResources resource : resources) {
			removeAllSubscription(resource.toString(), user);
		}
	}

	/**
	 * Clears both subscription indexes together under one write lock; the entitlements map is left
	 * as it is.
	 */
	public void removeAllSubscriptionsFromSOR() {
		subLock.writeLock().lock();
		subscriptions.clear();
		subscriptionFilters.clear();
		subLock.writeLock().unlock();
	}

	/**
	 * Called from addSubscription while that method holds subLock's write lock, which the plain
	 * HashSet buckets rely on.
	 */
	private void addFilterSub(FDUSubscription sub) {
		// subscriptionFilters indexes subscriptions by resource type and
		// filter firm so they can be looked up quickly per firm
		String resType = sub.getResourceType().toString();
		// A null filter firm is filed under the "MIBEVO" bucket. getVisibleSubscriptionsForObj
		// reads that bucket for every object.
		String firm = sub.getFilterFirm() == null ? FIRM_MIBEVO : sub
				.getFilterFirm();
		String subFilterKey = getSubscriptionFilterKey(resType, firm);
			Set<FDUSubscription> subSet = subscriptionFilters.get(subFilterKey);
			if (subSet == null) {
				subSet = new HashSet<FDUSubscription>();
				subscriptionFilters.put(subFilterKey, subSet);
			}

			subSet.add(sub);

	}

	// need to be called only inside subLock.writelock
	private void removeFilterSub(FDUSubscription sub) {
		String resType = sub.getResourceType().toString();
		String firm = sub.getFilterFirm() == null ? FIRM_MIBEVO : sub
				.getFilterFirm();
		String subFilterKey = getSubscriptionFilterKey(resType, firm);
			Set<FDUSubscription> subSet = subscriptionFilters.get(subFilterKey);
			if (subSet != null) {
				subSet.remove(sub);
			}

	}

	/**
	 * Example: a subscription filtered to firm F1 against an object of firm F2 returns NOT_ALLOWED
	 * before any entitlement lookup. A null filter firm skips that test and leaves the decision to
	 * isValidSubscription.
	 */
	public Visibility getVisibility(FDUSubscription sub, EntitledObject obj) {
	
		String filterFirm = sub.getFilterFirm();

		// if sub has a filterFirm and obj doesn't belong to the firm subscribed
		// then not allowed to see
		if ((filterFirm != null && !filterFirm.equals(obj.getFirm()))
				|| !isValidSubscription(sub)) {
			return Visibility.NOT_ALLOWED;
		}

		if (canSubSeeObject(sub, obj))
			return Visibility.VISIBLE;
		else
			return Visibility.ALLOWED_NOT_VISIBLE;
	}

	/**
	 * Both VISIBLE and ALLOWED_NOT_VISIBLE count as allowed.
	 */
	public boolean isAllowed(FDUSubscription sub, EntitledObject obj) {
		return getVisibility(sub, obj) != Visibility.NOT_ALLOWED;
	}

	/***
	 * Checks if the user is allowed for a particular action, irrespective of
	 * the sub levels
	 *
	 *
	 */
	public boolean isAllowed(String user, EntitledObject obj, String resourceType) {

		// With no entitlement for this user and resource type, access is refused.
		Entitlement ent = getEntitlement(resourceType, user);

		if (ent == null)
			return false;

		// Users on the MIBEVO firm and super users bypass firm and desk matching, but only an
		// MIBEVO-level entitlement lets them through.
		if (!(ent.getFirm().equals(FIRM_MIBEVO) ||
				EmsReferenceDataCache.isMibeVoSuperUser(user))) {

			// matchLevel records how close the object is to the entitled user: USER when the
			// object's user is that user, otherwise DESK or FIRM inside the same firm. An object
			// from another firm is refused at once.
			EntitlementLevel matchLevel = EntitlementLevel.NONE;

			if (ent.getUser().equals(obj.getUser())) {
				matchLevel = EntitlementLevel.USER;
			} else {

				if (!ent.getFirm().equals(obj.getFirm())) {

					return false;
				}

				// Example: a DESK-level entitlement checked against an object on the same firm but
				// another desk gives FIRM. Access then depends on DESK's ordinal in
				// EntitlementLevel being at least FIRM's.
				if (ent.getDesk().equals(obj.getDesk())) {
					matchLevel = EntitlementLevel.DESK;
				} else {
					matchLevel = EntitlementLevel.FIRM;
				}
			}

			// only allow the operation user is authorized for that level
			if (ent.getLevel().ordinal() >= matchLevel.ordinal())
				return true;
			else
				return false;
		} else {
			// A bypass user needs an entitlement at exactly the MIBEVO level; any other level is
			// refused, even one that would match on firm or desk.
			if (ent.getLevel() != EntitlementLevel.MIBEVO)
				return false;

			return true;
		}

	}

	public boolean isVisible(FDUSubscription sub, EntitledObject obj) {
		return getVisibility(sub, obj) == Visibility.VISIBLE;
	}

	/**
	 * Adds one entry per visible subscription, so a user with several visible subscriptions
	 * appears several times. When nothing is visible, the result is a single entry holding the
	 * record's own UserID attribute.
	 */
	public List<String> getVisibleSubscriptionUsers(DataRecord dataRec) {
		List<FDUSubscription> visibleSubs = getVisibleSubscriptionsForEvent(dataRec);
		List<String> userList = new ArrayList<String>();
		for (FDUSubscription sub : visibleSubs) {
			userList.add(sub.getUser());
		}
		if (userList.isEmpty()) {
			String user = dataRec.getAttribute("UserID");
			userList.add(user);
		}
		return userList;
	}

	/**
	 * Example: an execution report maps to the AllDeals and OrderBlotter strings joined by a
	 * comma. These are split and queried one by one, with the results appended, so a user
	 * subscribed to both types is returned twice.
	 */
	public List<FDUSubscription> getVisibleSubscriptionsForEvent(
			DataRecord dataRec) {
		String resourceType = getResourceType(dataRec);

		EntitledObject entObj = SimpleEntitledObject.getInstance(dataRec);
		List<FDUSubscription> visibleSubs = new ArrayList<FDUSubscription>();
		if (resourceType == null) {
			return visibleSubs;
		}
		if (resourceType.contains(",")) {
			String[] resourceTypes = resourceType.split(",");
			for (String resType : resourceTypes) {
				visibleSubs.addAll(getVisibleSubscriptionsForObj(entObj,
						resType));
			}
		} else {
			visibleSubs = getVisibleSubscriptionsForObj(entObj, resourceType);
		}

		return visibleSubs;
	}

	// TODO : Can we track events to resourceType in mapping file
	// and include the event tracking information in the FDUtils package?
	private String getResourceType(DataRecord dataRec) {
		// An EVENT_ID of 0 yields null, which the caller turns into an empty list.
		int eventId = dataRec.getAttributeAsInt("EVENT_ID");
		if (eventId == 0)
			return null;

		String resourceType;
		switch (eventId) {
		case EMSGUIConstants.PARENT_ORDER_UPDATE:
		case EMSGUIConstants.CHILD_ORDER_UPDATE:
		case EMSGUIConstants.CANCEL_ORDER_RESPONSE:
		case EMSGUIConstants.LOCKOUT_CANCEL:
			resourceType = EntitlementConstants.TradeResources.OrderBlotter.toString();
			break;
		// These events concern two resource types, so they are returned comma-joined for the
		// caller to split.
		case EMSGUIConstants.EXECUTION_REPORT_UPDATE:
		case 2080:
		case 3009:
			resourceType = EntitlementConstants.TradeResources.AllDeals.toString() + ","
					+ EntitlementConstants.TradeResources.OrderBlotter.toString();
			break;
		case EMSGUIConstants.DISPLAY_NEW_AUDIT_LOG:
			resourceType = EntitlementConstants.TradeResources.AuditLog.toString();
			break;
		case EMSGUIConstants.AVG_NEW_TRADE_FROM_SOR:
			resourceType = EntitlementConstants.TradeResources.TradeAveraging.toString();
			break;
		// An unmapped event yields the literal "Not Set", which the caller still uses as a
		// resource type in the filter lookup.
		default:
			resourceType = "Not Set";
			break;
		}

		return resourceType;
	}

	/**
	 * Looks in two buckets: subscriptions filtered on the object's firm, and those filed under
	 * "MIBEVO" (no filter firm).
	 */
	public List<FDUSubscription> getVisibleSubscriptionsForObj(
			EntitledObject obj, String resourceType) {
		// Now get all susbcriptions which are allowed to see this event
		List<FDUSubscription> firmSubs = getRegisteredSubscriptionFor(
				resourceType, obj.getFirm());
		List<FDUSubscription> mibevoSubs = getRegisteredSubscriptionFor(
				resourceType, FIRM_MIBEVO);
		List<FDUSubscription> visibleSubs = new ArrayList<FDUSubscription>();

		// Each bucket is a copy taken under the read lock, so canSubSeeObject runs without holding
		// subLock. An object with a null or empty firm gives a null key and no firm bucket, which
		// leaves only the FIRM_MIBEVO bucket.
		if (firmSubs != null) {
			for (FDUSubscription sub : firmSubs) {
				if (canSubSeeObject(sub, obj))
					visibleSubs.add(sub);
			}
		}

		if (mibevoSubs != null) {
			for (FDUSubscription sub : mibevoSubs) {
				if (canSubSeeObject(sub, obj))
					visibleSubs.add(sub);
			}
		}

		return visibleSubs;
	}

	/**
	 * Returns null rather than an empty list when the key is invalid or no bucket exists; callers
	 * test for null.
	 */
	private List<FDUSubscription> getRegisteredSubscriptionFor(
			String resourceType, String firm) {
		String subFilterKey = getSubscriptionFilterKey(resourceType, firm);
		if (subFilterKey == null)
			return null;

		subLock.readLock().lock();
		Set<FDUSubscription> subSet = subscriptionFilters.get(subFilterKey);
		// copied while the read lock still keeps writers out of the set
		List<FDUSubscription> subList = subSet == null ? null : new ArrayList<FDUSubscription>(subSet);
		subLock.readLock().unlock();

		return subList;
	}

	/**
	 * A filter-user match wins over the firm checks, so a matching user gives USER even across
	 * firms. Otherwise the filter firm must equal the object's firm, giving DESK on a desk match
	 * and FIRM otherwise. Example: filters firm F1, desk D1 and level DESK against an object of
	 * firm F1, desk D2 give FIRM; it is visible only if DESK's ordinal is at least FIRM's.
	 */
	private boolean canSubSeeObject(FDUSubscription sub, EntitledObject obj) {
		// MIBEVO-level subscriptions see every object regardless of filters.
		if (sub.getLevel() == EntitlementLevel.MIBEVO)
			return true;

		EntitlementLevel matchLevel = EntitlementLevel.NONE;
		if (sub.getFilterUser() != null
				&& sub.getFilterUser().equals(obj.getUser())) {
			matchLevel = EntitlementLevel.USER;
		} else {
			if (sub.getFilterFirm() == null
					|| !sub.getFilterFirm().equals(obj.getFirm()))
				return false;

			if (sub.getFilterDesk() != null
					&& sub.getFilterDesk().equals(obj.getDesk())) {
				matchLevel = EntitlementLevel.DESK;
			} else {
				matchLevel = EntitlementLevel.FIRM;
			}
		}

		// obj is visible to sub only if it is at or below subscription level
		if (matchLevel != EntitlementLevel.NONE
				&& sub.getLevel().ordinal() >= matchLevel.ordinal())
			return true;
		else
			return false;
	}

	/**
	 * The checks run in order. The user needs an entitlement for this resource type whose level
	 * ordinal is at least the subscription's, and whose firm is not null. An ordinary user must
	 * then filter on exactly that entitlement firm, so a null filter firm fails. The firm test
	 * here is a case-insensitive substring match, while isAllowed compares firms for exact
	 * equality.
	 */
	public boolean isValidSubscription(FDUSubscription sub) {
		Entitlement ent = getEntitlement(sub.getResourceType().toString(),
				sub.getUser());

		if (ent == null)
			return false;

		if (ent.getLevel().ordinal() < sub.getLevel().ordinal())
			return false;

		if (ent.getFirm() == null)
			return false;

		String requestingUser = sub.getUser();

		// Any entitlement firm containing "mibevo" in any case counts here, as does a super user.
		if (!(ent.getFirm().toLowerCase()
				.contains(FIRM_MIBEVO.toLowerCase()) || EmsReferenceDataCache
				.isMibeVoSuperUser(requestingUser))) {
			// if not superuser, filterFirm should match what the user is
			// allowed to
			// see
			if (!ent.getFirm().equals(sub.getFilterFirm())) {
				return false;
			} else
				return true;
		} else {
			// Users on the MIBEVO firm and super users may leave the filter firm unset only when
			// subscribing at MIBEVO level.
			if (sub.getFilterFirm() == null
					&& sub.getLevel() != EntitlementLevel.MIBEVO)
				return false;
			else
				return true;
		}

	}

	/**
	 * Returns null both for a null or empty user or resource type and for a missing entry.
	 */
	private Entitlement getEntitlement(String resType, String user) {
		String entKey = getEntitlementKey(resType, user);
		if (entKey == null)
			return null;

		entLock.readLock().lock();
		Entitlement ent = entitlements.get(entKey);
		entLock.readLock().unlock();

		return ent;
	}

	/**
	 * Entitlement and subscription keys have the same resType::user form but live in separate
	 * maps, so they cannot clash.
	 */
	private String getEntitlementKey(String resType, String user) {
		if (user == null || user.equals("") || resType == null
				|| resType.equals(""))
			return null;

		return resType + "::" + user;
	}

	private String getSubscriptionKey(String resType, String user) {
		if (resType == null || resType.equals("") || user == null
				|| user.equals(""))
			return null;

		return resType + "::" + user;
	}

	/**
	 * Uses the firm in place of the user; a null or empty firm gives a null key.
	 */
	private String getSubscriptionFilterKey(String resType, String firm) {
		if (resType == null || resType.equals("") || firm == null
				|| firm.equals(""))
			return null;

		return resType + "::" + firm;
	}

}
