package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Versão do banco de dados (tabela TCE.VERSAOBANCO), no banco principal e no de cada UG. Guarda também as
 * chaves UUID da trava da base (colunas UUID e UUID_MAIN, lidas e gravadas pelo Login por SQL nativo).
 * O id é gerado: o Login insere a primeira versão por SQL nativo informando só NU_VERSAO e DE_VERSAO.
 */
@Entity
@Table(name = "VersaoBanco", schema = "TCE")
public class VersaoBanco extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_VersaoBanco", nullable = false)
    private Integer idVersaoBanco;
    @NotEmpty(message = "O número da versão é de preenchimento obrigatório.")
    @Length(max = 20, message = "O número da versão pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_Versao", nullable = false, length = 20)
    private String numero;
    @Length(max = 255, message = "A descrição da versão pode ter no máximo 255 caracteres.")
    @Column(name = "de_Versao", length = 255)
    private String descricao;
    @Column(name = "UUID", length = 36)
    private String uuid;
    @Column(name = "UUID_MAIN", length = 36)
    private String uuidMain;

    public VersaoBanco() {
    }

    public Integer getIdVersaoBanco() {
        return idVersaoBanco;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdVersaoBanco() != null ? getIdVersaoBanco().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VersaoBanco)) {
            return false;
        }
        VersaoBanco other = (VersaoBanco) object;
        if ((this.getIdVersaoBanco() == null && other.getIdVersaoBanco() != null) || (this.getIdVersaoBanco() != null && !this.getIdVersaoBanco().equals(other.getIdVersaoBanco()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }

}
