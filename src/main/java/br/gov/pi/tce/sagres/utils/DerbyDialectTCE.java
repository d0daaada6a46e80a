package br.gov.pi.tce.sagres.utils;

import org.hibernate.dialect.DerbyTenSevenDialect;
import org.hibernate.dialect.unique.DefaultUniqueDelegate;
import org.hibernate.dialect.unique.UniqueDelegate;

/**
 * Dialeto Derby 10.7 que cria as chaves únicas das entidades como restrições UNIQUE, e não como índices
 * únicos, para que AtualizarUniqueConstraint as encontre em SYS.SYSCONSTRAINTS e as recrie.
 */
public class DerbyDialectTCE extends DerbyTenSevenDialect {

    private final UniqueDelegate uniqueDelegate = new DefaultUniqueDelegate(this);

    @Override
    public UniqueDelegate getUniqueDelegate() {
        return uniqueDelegate;
    }
}
