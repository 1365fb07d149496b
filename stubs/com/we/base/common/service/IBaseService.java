// Stand-in for the platform's IBaseService.
package com.we.base.common.service;

public interface IBaseService<D, A, U> {
    D add(A param);

    int delete(long id);
}
