/*
 * Declares insert, delete and full-list read operations for LoginHisEntity records, each working
 * on lists.
 */
package com.oblafen.b2b.seller.model.dao;

import com.oblafen.b2b.seller.model.entity.LoginHisEntity;

import java.util.List;

public interface LoginUserDao {

    void insert(List<LoginHisEntity> userEntities);

    void delete(List<LoginHisEntity> userEntities);

    List<LoginHisEntity> queryList();

}
