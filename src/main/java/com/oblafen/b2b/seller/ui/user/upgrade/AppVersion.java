/*
 * Parses a dotted numeric version string into Long segments and orders two versions segment by
 * segment, so numeric order wins over text order. Both versions must have the same number of
 * segments.
 */
package com.oblafen.b2b.seller.ui.user.upgrade;

import com.oblafen.util.StringUtils;

public class AppVersion implements Comparable {
    private Long[] parts;

    @Override
    public int compareTo(Object o) {
        return compareWith((AppVersion)o);
    }

    public AppVersion(String version) {
        if(StringUtils.isBlank(version)){
            throw new IllegalArgumentException("Argument version can not be blank.");
        }
        // The dot is escaped because split takes a regex. A segment that is not a whole number
        // makes Long.valueOf throw NumberFormatException.
        String[] split = version.split("\\."); //正则模式要转义
        parts = new Long[split.length];
        for(int i = 0; i < split.length; i++) {
            parts[i] = Long.valueOf(split[i]);
        }
    }

    public int compareWith(AppVersion other){
        int result = 0;
        Long[] ownParts =  this.parts;
        Long[] otherParts =  other.parts;
        int length = ownParts.length;
        if(length != otherParts.length){
            throw new IllegalArgumentException("o1 and o2 version pattern not matched.");
        }
        // The result is the comparison of the first differing segment. For example, "1.2.10"
        // against "1.2.9" stops at 10 vs 9 and is positive, while equal versions end with 0. "1.2"
        // against "1.2.0" throws instead.
        for(int i = 0; i < length; i++){
            if(!ownParts[i].equals(otherParts[i])){
                 result = ownParts[i].compareTo(otherParts[i]);
                 break;
            }
        }
        return result;
    }
}
