/*
 * Manages the current operator's follow records through CustomerFollowRepository. Each call reads
 * the operator id from the SessionManager session and parses it as a long, using it as both the
 * owner's customer id and opId. Saving reuses the row matching type, object id and operator, so a
 * repeated follow updates that row rather than adding a duplicate. Deleting a follow that has no
 * matching row does nothing. The two session-based list lookups swallow failures and return null,
 * while save and delete let exceptions propagate.
 */
package com.ai.bss.customer.service.impl;

import com.ai.abc.core.session.SessionManager;
import com.ai.abc.exception.BaseException;
import com.ai.bss.customer.dto.CustomerFollowDto;
import com.ai.bss.customer.model.CustomerFollow;
import com.ai.bss.customer.repository.CustomerFollowRepository;
import com.ai.bss.customer.service.CustomerFollowService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CustomerFollowServiceImpl implements CustomerFollowService {

    private static final Logger log = LoggerFactory.getLogger(CustomerFollowServiceImpl.class);

    @Autowired
    CustomerFollowRepository customerFollowRepository;
    @Value("${uspa.service.operator.url:Empty}")
    private String uspaUrl;
    @Value("${authenticating.enable:false}")
    public Boolean enableAuthenticating;

    @Override
    public CustomerFollow saveCustomerFollow(CustomerFollowDto customerFollowDto) {
        CustomerFollow customerFollow = null;
        // The type is checked first, so a null dto or a blank type fails with the type message;
        // the null test in the next check is then already covered.
        if(customerFollowDto == null || StringUtils.isEmpty(customerFollowDto.getFollowObjectType())){
           throw new BaseException("关注对象类型错误");
        }
        if(customerFollowDto == null || customerFollowDto.getFollowObjectId() == null){
            throw new BaseException("关注对象参数错误");
        }
        // Long.parseLong throws NumberFormatException on a null or non-numeric operator id, and
        // nothing here catches it.
        String opId = SessionManager.getInstance().getSession().
                getSessionContext().getOperatorId();
        customerFollow =
        customerFollowRepository.findCustomerFollowsByFollowObjectTypeAndFollowObjectIdAndCustId(customerFollowDto.getFollowObjectType(),customerFollowDto.getFollowObjectId(),Long.parseLong(opId));
        // A new entity is created only when no follow matches; either way, the setters below bring
        // it to the same state before it is saved.
        if(customerFollow == null){
            customerFollow = new CustomerFollow();
        }
        customerFollow.setOpId(opId);
        customerFollow.setCustId(Long.parseLong(opId));
        customerFollow.setFollowObjectType(customerFollowDto.getFollowObjectType());
        customerFollow.setFollowObjectId(customerFollowDto.getFollowObjectId());
        return customerFollowRepository.save(customerFollow);
    }

    @Override
    public void deleteCustomerFollow(CustomerFollowDto customerFollowDto) {
        CustomerFollow customerFollow = null;
        if(customerFollowDto == null || StringUtils.isEmpty(customerFollowDto.getFollowObjectType())){
            throw new BaseException("关注对象类型错误");
        }
        if(customerFollowDto == null || customerFollowDto.getFollowObjectId() == null){
            throw new BaseException("关注对象参数错误");
        }
        String opId = SessionManager.getInstance().getSession().
                getSessionContext().getOperatorId();
        customerFollow =
                customerFollowRepository.findCustomerFollowsByFollowObjectTypeAndFollowObjectIdAndCustId(customerFollowDto.getFollowObjectType(),customerFollowDto.getFollowObjectId(),Long.parseLong(opId));
        if(customerFollow == null){
            return;
        }
        customerFollowRepository.delete(customerFollow);
    }

    /**
     * Results are keyed on the session operator's id. On any exception, such as a missing session
     * or a bad id, the error is logged and null is returned, not an empty list.
     */
    @Override
    public List<CustomerFollow> findCustomerFollowsByCustId( Long customerId) {
        List<CustomerFollow> customerFollowList = null;
        try{
            String opId = SessionManager.getInstance().getSession().
                    getSessionContext().getOperatorId();
            customerFollowList =  customerFollowRepository.findCustomerFollowsByCustId(Long.parseLong(opId));

        }catch (Exception e){
            log.error("findCustomerFollowsByCustId Error",e);
        }

        return  customerFollowList;
    }

    /**
     * Filters by type within the session operator's follows; as in the method above, failures are
     * logged and yield null.
     */
    @Override
    public List<CustomerFollow> findCustomerFollowsByFollowObjectType(String followObjectType) {
        List<CustomerFollow> customerFollowList = null;
        try{
            String opId = SessionManager.getInstance().getSession().
                    getSessionContext().getOperatorId();
            customerFollowList = customerFollowRepository.findCustomerFollowsByFollowObjectTypeAndCustId(followObjectType,Long.parseLong(opId));
        }catch (Exception e){
            log.error("findCustomerFollowsByFollowObjectType Error",e);
        }

        return customerFollowList;
    }

    /**
     * Unlike the other lookups, this one is not limited to the current operator, so it returns
     * every customer's follows of the object, and repository errors propagate.
     */
    @Override
    public List<CustomerFollow> findCustomerFollowsByFollowObjectTypeAndFollowObjectId(String followObjectType, Long followObjectId) {
        return customerFollowRepository.findCustomerFollowsByFollowObjectTypeAndFollowObjectId(followObjectType,followObjectId);
    }

}
