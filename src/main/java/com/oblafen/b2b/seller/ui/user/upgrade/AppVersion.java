package com.oblafen.b2b.seller.ui.user.upgrade;

import com.oblafen.util.StringUtils;

/**
 * Dotted numeric version; parts compare as numbers, so "1.2.10" sorts after "1.2.9".
 */
public class AppVersion implements Comparable {
    private Long[] parts;

    @Override
    public int compareTo(Object o) {
        return compareWith((AppVersion)o);
    }

    /**
     * Every dot-separated part must parse as a long; "1.2a" or "1..2" throws
     * NumberFormatException.
     */
    public AppVersion(String v) {
        if(StringUtils.isBlank(v)){
            throw new IllegalArgumentException("Argument version can not be blank.");
        }
        String[] split = v.split("\\."); //正则模式要转义
        parts = new Long[split.length];
        for(int i = 0; i < split.length; i++) {
            parts[i] = Long.valueOf(split[i]);
        }
    }

    /**
     * Sign of the first differing part, or 0 when all match; differing part counts ("1.2" vs
     * "1.2.0") throw.
     */
    public int compareWith(AppVersion o){
        int result = 0;
        Long[] p1 =  this.parts;
        Long[] p2 =  o.parts;
        int length = p1.length;
        if(length != p2.length){
            throw new IllegalArgumentException("o1 and o2 version pattern not matched.");
        }
        for(int i = 0; i < length; i++){
            if(!p1[i].equals(p2[i])){
                 result = p1[i].compareTo(p2[i]);
                 break;
            }
        }
        return result;
    }
}
