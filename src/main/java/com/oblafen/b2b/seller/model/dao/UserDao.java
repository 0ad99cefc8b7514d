/*
 * Declares storage operations for UserEntity records: insert by varargs or list, delete of a list,
 * and reads of all rows or by userId.
 */
package com.oblafen.b2b.seller.model.dao;

import com.oblafen.b2b.seller.model.entity.UserEntity;

import java.util.List;

public interface UserDao {

    void insert(UserEntity... userEntities);

    void insert(List<UserEntity> userEntities);

    void deleteAll(List<UserEntity> userEntities);

    UserEntity[] query();

    List<UserEntity> queryList();

    UserEntity[] query(long userId);

}
