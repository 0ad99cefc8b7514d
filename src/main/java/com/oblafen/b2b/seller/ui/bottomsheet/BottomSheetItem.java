/*
 * Row model for the photo bottom sheet: an item type plus a title. createItems builds one item per
 * entry of the photo string array. The item type comes from the entry's index, so the order of the
 * array decides which option each row is.
 */
package com.oblafen.b2b.seller.ui.bottomsheet;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oblafen.b2b.seller.R;
import com.oblafen.util.ListUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BottomSheetItem implements MultiItemEntity {
    /**
     * 拍照
     */
    public static final int TYPE_TAKE_PHOTO = 0x00000b;

    /**
     * 相册选择照片
     */
    public static final int TYPE_PICK_PHOTO = TYPE_TAKE_PHOTO + 1;

    public static final int TYPE_CANCEL_PHOTO = TYPE_PICK_PHOTO + 1;

    private int type;

    public String title;

    public BottomSheetItem(int type, String title) {
        this.type = type;
        this.title = title;

    }

    @Override
    public int getItemType() {
        return type;
    }

    public static List<BottomSheetItem> createItems(final Context context) {
        final String[] listValues = context.getResources().getStringArray(R.array.array_photo);
        List<BottomSheetItem> items = ListUtils.newArrayList();

        // Without a scheduler, range emits on the calling thread, so toList's single list is
        // already added to items before the return.
        Observable.range(0, listValues.length)
                .map(new Func1<Integer, BottomSheetItem>() {
                    @Override
                    public BottomSheetItem call(Integer integer) {
                        // The type is TYPE_TAKE_PHOTO plus the array index: entry 0 gets 0x0b
                        // (take photo), entry 1 gets 0x0c (pick photo) and entry 2 gets 0x0d
                        // (cancel).
                        return new BottomSheetItem(BottomSheetItem.TYPE_TAKE_PHOTO + integer, listValues[integer]);
                    }
                })
                .toList()
                .subscribe(AddAllAction.of(items));

        return items;
    }
}
