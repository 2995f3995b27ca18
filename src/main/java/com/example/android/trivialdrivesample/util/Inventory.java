package com.example.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory {
	/**
	 * Both maps are keyed by SKU, so each SKU holds at most one details entry and one purchase.
	 */
	Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
	Map<String, Purchase> purchaseMap = new HashMap<>();

	Inventory() {

	}

	/**
	 * Returns the listing details for an in-app product.
	 * @param sku The sku of the item.
	 * @return The listing details for the requested product, or null if there is no such product in the inventory.
	 */
	private SkuDetails getSkuDetails(String sku) {
		return this.skuDetailsMap.get(sku);
	}

	/**
	 * Returns purchase information for a given product.
	 * @param sku The sku of the item.
	 * @return The purchase information for the requested product, or null if there is no such purchase in the inventory.
	 */
	public final Purchase getPurchase(String sku) {
		return this.purchaseMap.get(sku);
	}

	/**
	 * Returns whether or not there exists a purchase of the given product.
	 * @param sku The sku of the item.
	 * @return True if purchase with such sku is found in the inventory.
	 */
	public final boolean hasPurchase(String sku) {
		return this.purchaseMap.containsKey(sku);
	}

	/**
	 * Returns whether or not details about the given product are available.
	 * @param sku The sku of the item.
	 * @return True if sku details are found in the inventory.
	 */
	private boolean hasSkuDetails(String sku) {
		return this.skuDetailsMap.containsKey(sku);
	}

	/**
	 * Removes a purchase from the inventory.
	 * @param sku The sku of the item for which the purchase should be removed.
	 */
	private void removePurchase(String sku) {
		if (this.purchaseMap.containsKey(sku)) {
			this.purchaseMap.remove(sku);
		}
	}

	/**
	 * Returns a list of all owned product IDs.
	 * @return a list of all owned product IDs.
	 */
	private List<String> getAllOwnedSkus() {
		// Returns a new list, so changing it does not touch the inventory. Order follows HashMap
		// iteration and is not stable.
		return new ArrayList<>(this.purchaseMap.keySet());
	}

	/**
	 * Returns a list of all owned product IDs of a given type
	 * @param itemType The type of the item.
	 * @return a list of all owned product IDs of a given type
	 */
	final List<String> getAllOwnedSkusOfType(String itemType) {
		List<String> result = new ArrayList<>();
		// Throws NullPointerException if any stored purchase has a null item type.
		for (Purchase p : this.purchaseMap.values()) {
			if (p.getItemType().equals(itemType)) {
				result.add(p.getSku());
			}
		}
		return result;
	}

	/**
	 * Returns a list of all purchases.
	 * @return A list of all purchases.
	 */
	private List<Purchase> getAllPurchases() {
		// A copy, like getAllOwnedSkus, in HashMap order.
		return new ArrayList<>(this.purchaseMap.values());
	}

	/**
	 * Adds a new sku details object to the inventory.
	 * @param d The sku details to add to the inventory.
	 */
	final void addSkuDetails(SkuDetails d) {
		this.skuDetailsMap.put(d.getSku(), d);
	}

	/**
	 * Adds a new purchase information object to the inventory.
	 * @param p The purchase to add to the inventory.
	 */
	final void addPurchase(Purchase p) {
		// A second purchase with the same SKU replaces the first; no list of purchases per SKU is
		// kept.
		this.purchaseMap.put(p.getSku(), p);
	}
}
