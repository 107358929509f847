/*
 * Builds one DAO per table for a session and registers each under its entity class, so the
 * session's generic insert, load and delete calls reach the right DAO. Each DAO gets its own clone
 * of the config shared from DaoMaster, with an identity scope of the requested type.
 */
package cn.mivarex.toutiao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.entity.UserInfo;

/**
 * Holds the DAOs of one session, in the form greenDAO's generator gives.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig blackNameBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final BlackNameBeanDao blackNameBeanDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope stays separate from other
        // sessions'. The map lookup gives null, and clone then throws, if the DAO class was not
        // registered in DaoMaster.
        blackNameBeanDaoConfig = daoConfigMap.get(BlackNameBeanDao.class).clone();
        blackNameBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        blackNameBeanDao = new BlackNameBeanDao(blackNameBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering by entity class is what lets AbstractDaoSession methods such as
        // insert(entity) find the DAO from the object's class.
        registerDao(BlackNameBean.class, blackNameBeanDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public BlackNameBeanDao getBlackNameBeanDao() {
        return blackNameBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }
}
