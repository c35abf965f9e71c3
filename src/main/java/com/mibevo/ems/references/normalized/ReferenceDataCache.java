/*
 * Holds reference data items in a static map keyed by currency pair and enum ordinals. The map is
 * loaded once, either from a database ResultSet or from a compressed string. The first getInstance
 * call to finish fills the map and creates the instance; later calls ignore their argument and
 * return that instance. toCompressedString writes the map in the format that getInstance(String)
 * reads back.
 */
package com.mibevo.ems.references.normalized;

import com.mibevo.ems.util.EMSConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

public class ReferenceDataCache {

    private static ReferenceDataCache instance = null;
    
    /**
     * Static and shared by both loaders. A load that throws partway leaves the items already read
     * in the map, and a retry overwrites entries that have equal keys.
     */
    private static final HashMap<String, ReferenceDataItem> cache = new HashMap<String, ReferenceDataItem>();
    
    private ReferenceDataCache() {
    }

    public static synchronized final ReferenceDataCache getInstance(ResultSet rs) throws Exception {
        if (instance == null) {
            while (rs.next()) {
            	try {
	                ReferenceDataItem rdi = new ReferenceDataItem(  
	                		rs.getString("CCY_PAIR"),
			    			rs.getString("VENUE"),
			    			rs.getString("SUBVENUE"),
			    			rs.getString("INSTRUMENT"),
			    			rs.getString("NEAR_LEG_TENOR"),
			    			rs.getString("FAR_LEG_TENOR"),
			    			rs.getString("VENUE_CCY_PAIR"),
			    			rs.getString("DEALT_CCY"),
			    			rs.getString("LEFT_DIGITS"),
			    			rs.getString("RIGHT_DIGITS"),
			    			rs.getString("HIGHLIGHT_DIGITS"),
			    			rs.getString("FRACTIONAL_DIGITS"),
			    			rs.getString("PRICE_INCREMENT"),
			    			rs.getString("PIP_SIZE"),
			    			rs.getString("CCY1_MIN"),
			    			rs.getString("CCY1_INC"),
			    			rs.getString("CCY1_MAX"),
			    			rs.getString("CCY2_MIN"),
			    			rs.getString("CCY2_INC"),
			    			rs.getString("CCY2_MAX"),
			    			rs.getString("REGULAR_AMOUNT"),
			    			rs.getString("STANDARD_QTY"),
			    			rs.getString("NEAR_PERIOD"),
			    			rs.getString("FAR_PERIOD"),
			    			rs.getString("MTG_BO_LST_DPS_DGT_DPL"),
			    			rs.getString("MTG_BO_LST_DGT_DPL"),
			    			rs.getString("MTG_GRID_LAST_DGT_DPL"),
			    			rs.getString("MTG_LAST_DGT_DPL"),
			    			rs.getString("MQL"),
			    			rs.getString("VENUE_TENOR"),
			    			rs.getString("LOT_SIZE"),
			    			rs.getString("MIN_TIP_SIZE"),
			    			rs.getString("MAX_TIP_SIZE")
	                        
	                );
	                cache.put(rdi.key, rdi);
            	}catch (Exception e) {
					e.printStackTrace();
				}
            }
            // Set only once the whole result set is read, so a failed read is tried again.
            instance = new ReferenceDataCache();
        }
        return instance;
    }
    
    public static synchronized final ReferenceDataCache getInstance(String data) throws Exception {
        if (instance == null) {
            ByteArrayInputStream in = new ByteArrayInputStream(Base64.decodeBase64(data));
            GZIPInputStream gzip = new GZIPInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            
            int bytesRead;
            // Inflates in 1024-byte chunks until read returns -1 at the end of the gzip stream.
            while ( ( bytesRead = gzip.read(buf, 0, 1024)) != -1) {
              out.write(buf, 0, bytesRead);
            }
            gzip.close();
            in.close();
            // Converts the bytes to text with the platform default charset. This matches getBytes
            // in toCompressedString only when both run with the same default.
            data = out.toString();
            out.close();
            
            // StringTokenizer skips empty tokens, so consecutive or trailing '#' delimiters create
            // no items.
            StringTokenizer st = new StringTokenizer(data, "#");
            while (st.hasMoreTokens()) {
                ReferenceDataItem rdi = new ReferenceDataItem(st.nextToken());
                cache.put(rdi.key, rdi);
            }
            // Set only once all the data is read, so a failed decode is tried again.
            instance = new ReferenceDataCache();
        }
        return instance;
    }
    
    public final ReferenceDataItem getReferenceDataItem(String ccypair,
                                                 EMSConstants.SecurityType securityType,
                                                 EMSConstants.Tenor near_leg_tenor,
                                                 EMSConstants.Tenor far_leg_tenor,
                                                 EMSConstants.Venue venue,
                                                 EMSConstants.Subvenue subvenue) {    
        // Ordinals are appended as decimal text with no separators. For example, ccypair EURUSD
        // with ordinals 0, 1, 2, 3 and 0 gives the key EURUSD01230. Returns null when no item has
        // that key.
        final String key = ccypair + securityType.ordinal() + near_leg_tenor.ordinal() + far_leg_tenor.ordinal() + venue.ordinal() + subvenue.ordinal();
        return cache.get(key);
    }

    public Collection<ReferenceDataItem> getAllReferernceDataItems() {
        // HashMap.values is a live view, so it reflects later puts into the shared map.
        return cache.values();
    }
    
    /*
     * Serializes all cached items, gzip-compressed and Base64-encoded.
     * 
     * "#" is used as delimiter between records
     */
    public String toCompressedString() {
    	// Returns null when the cache is empty, as it also does when compression throws.
    	if (cache.size() == 0) return null;

    	StringBuilder sb = new StringBuilder(1024 * 1024);
    	for (ReferenceDataItem rdi : cache.values()) {
            rdi.toString(sb);  sb.append("#");
    	}
    	// Removes the trailing '#'; for items A and B the text A#B# becomes A#B.
    	sb.setLength(sb.length() - 1);
    	try {
	    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    		GZIPOutputStream gzip = new GZIPOutputStream(out);
	    	gzip.write(sb.toString().getBytes());
	    	// Closing the gzip stream writes its trailer, so out must not be read before this.
	    	gzip.close();
	    	
	    	String data = Base64.encodeBase64String(out.toByteArray());
	    	out.close();
	    	return data;
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
}
