/*
 * Magnetic stripe card data held as strings: PAN, three tracks, service code and expiry date. The
 * constructor passes the new object to ObjectInitializer, and the setters return this so calls can
 * be chained. toString lists every instance field by reflection instead of naming them one by one.
 */
package com.landicorp.emvkernel.data;

import com.landicorp.emvkernel.util.ObjectInitializer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class MagCardData {
	
	private String pan;
	private String track1;
	private String track2;
	private String track3;
	
	private String serviceCode;
	private String expireDate;
	
	public MagCardData() {
		ObjectInitializer.initialize(this);
	}
	
	public MagCardData setPAN(String pan) {
		this.pan = pan;
		return this;
	}
	public String getPAN() {
		return pan;
	}
	
	public MagCardData setTrack1(String track1) {
		this.track1 = track1;
		return this;
	}
	public String getTrack1() {
		return track1;
	}
	public MagCardData setTrack2(String track2) {
		this.track2 = track2;
		return this;
	}
	
	public String getTrack2() {
		return track2;
	}
	public MagCardData setTrack3(String track3) {
		this.track3 = track3;
		return this;
	}
	public String getTrack3() {
		return track3;
	}
	
	public MagCardData setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
		return this;
	}
	
	public String getServiceCode() {
		return serviceCode;
	}
	
	public MagCardData setExpireDate(String expireDate) {
		this.expireDate = expireDate;
		return this;
	}
	
	public String getExpireDate() {
		return expireDate;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		// getDeclaredFields works on the runtime class, so a subclass instance would list its own
		// declared fields and not these.
		Field[] fields = this.getClass().getDeclaredFields();
		if(fields != null) {
			for(Field field : fields) {
				// Static fields are skipped, so only per-object state is printed.
				if(!Modifier.isStatic(field.getModifiers())) {
					if(!field.isAccessible()) {
						// The fields are private, so Field.get needs setAccessible before it can
						// read them.
						field.setAccessible(true);
					}
					try {
						// StringBuilder.append prints a null field as "null", and each entry ends
						// in ", ".
						sb.append(field.getName()).append("=").append(field.get(this)).append(", ");
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
			// drop the trailing ", "
			if(sb.length() > 1) {
				// The length guard above keeps this from running when only "{" is present, where
				// the range would start at -1. Example: with only pan=1234 set, sb is "{pan=1234,
				// " and this cut leaves "{pan=1234" before the closing brace.
				sb.delete(sb.length()-2, sb.length());
			}
		}
		sb.append("}");
		return sb.toString();
	}
}
